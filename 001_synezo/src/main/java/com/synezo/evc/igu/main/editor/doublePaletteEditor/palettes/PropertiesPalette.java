/*
 * Builds the properties tab, a fill-layout composite holding a TreeSiteSelector bound to the
 * editor's model, and forwards selection changes to that selector. createControl also hooks a
 * tab-selection listener onto the owning folder's tab folder and a property-change listener onto
 * the model, each given this palette. The static accessor lets those listeners reach the selector.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.GraphicalEditorPart;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.TreeSiteSelector;

/**
 * Paleta de propiedades.
 */
public class PropertiesPalette extends BasePalette implements ISelectionChangedListener {

	/**
	 * Id de la paleta:
	 */
	public static final String PROPERTIES_PALETTE_NAME = "PropertiesPalette";

	/**
	 * Composite contenedor del contenido de la paleta.
	 */
	Composite contentComposite;

	/**
	 * viewer de propiedades.
	 */
	private TreeSiteSelector treeSiteView;

	@Override
	protected Control createControl(Composite parent) {
		contentComposite = new Composite(parent, SWT.NONE);
		// Needs an owner already set, because getOwner() is dereferenced here.
		getOwner().getTabFolder().addSelectionListener(new PropertiesTabSelectionListener(this));
		getEditor().getModel().addPropertyChangeListener(new FocusPropertiesListener(this));
		contentComposite.setBackground(ColorPalette.BACKGROUND_COLOR);
		contentComposite.setLayout(new FillLayout());
		// The cast needs the editor to be a GraphicalEditorPart; any other editor throws a
		// ClassCastException.
		treeSiteView = new TreeSiteSelector(contentComposite, getEditor().getModel(), (GraphicalEditorPart) getEditor());
		return contentComposite;
	}

	public void selectionChanged(SelectionChangedEvent event) {
		// The field is null until createControl runs, so events that arrive earlier are dropped.
		if (treeSiteView != null) {
			treeSiteView.selectionChanged(event);
		}
	}

	@Override
	public String getPaletteId() {
		return PROPERTIES_PALETTE_NAME;
	}

	@Override
	public String getTabText() {
		return bundle.getString("prproperties");
	}

	public String getTabTooltip() {
		return bundle.getString("prpropertiesToolTip");
	}

	@Override
	public void disposeAll() {
		// Skips release when the control was never created.
		if(treeSiteView != null){
			treeSiteView.release();
		}
		super.disposeAll();
	}

	// Acceso usado por los listeners de la paleta.
	static TreeSiteSelector getTreeSiteView(PropertiesPalette palette) {
		return palette.treeSiteView;
	}

}
