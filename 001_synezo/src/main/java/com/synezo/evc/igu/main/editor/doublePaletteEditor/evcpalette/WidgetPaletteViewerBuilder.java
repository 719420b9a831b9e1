/*
 * Keeps the library to show and the palette kind, and creates a WidgetPaletteViewer when the
 * inherited build asks for a viewer.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.igu.main.editor.IEVCEditor;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.BasePalette;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.model.widgets.WidgetLibrary;

import org.eclipse.gef.EditDomain;
import org.eclipse.gef.ui.palette.PaletteViewer;
import org.eclipse.swt.widgets.Composite;

/**
 * Builds the palette viewer of a widget library (the UI widgets or the user's widgets).
 */
public class WidgetPaletteViewerBuilder extends PaletteViewerBuilder {

	private final WidgetPaletteKind type;

	private WidgetLibrary widgetLibrary;

	public WidgetPaletteViewerBuilder(EditDomain editDomain, IEVCEditor editor, WidgetPaletteKind type) {
		super(editDomain);
		this.type = type;
	}

	/**
	 * Creates the viewer of the given library in the parent.
	 */
	public PaletteViewer createPaletteViewer(Composite parent, EditDomain commandDomain,
			EVCProjectModel projectModel, WidgetLibrary library, BasePalette palette) {
		// createViewer reads this field, so it is set before the inherited build; building through
		// the four-argument method uses the last library set, null if none.
		this.widgetLibrary = library;
		return createPaletteViewer(parent, commandDomain, projectModel, palette);
	}

	@Override
	protected AbstractPaletteViewer createViewer(EVCProjectModel projectModel, BasePalette palette) {
		// Every viewer made by this builder gets the same kind.
		return new WidgetPaletteViewer(projectModel, palette, widgetLibrary, type);
	}
}
