/*
 * Sets a margin-free grid layout, creates a full-width toolbar and lets subclasses fill it, then
 * asks them for the content below. Both fields hold the same project.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.model.projects.EVCProjectModel;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ToolBar;

/**
 * Palette panel with a toolbar on top. Subclasses fill the toolbar and the content.
 */
public abstract class PaletteToolBarComposite extends Composite {

	/** Project shown by the palette */
	protected EVCProjectModel model;

	/** Project shown by the palette */
	protected EVCProjectModel projectModel;

	public PaletteToolBarComposite(Composite parent, int style, EVCProjectModel model) {
		super(parent, style);
		this.model = model;
		this.projectModel = model;
		// initLayout and setupContent run inside this constructor, so subclass overrides run
		// before the subclass's own fields are assigned; they can rely only on model, projectModel
		// and what they create themselves.
		initLayout();
		setupContent();
	}

	/** Lays out the toolbar above the content. */
	protected void initLayout() {
		GridLayout layout = new GridLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		layout.verticalSpacing = 0;
		setLayout(layout);
		setBackground(ColorPalette.BACKGROUND_COLOR);
		// The toolbar is created first, so it takes the grid's first row, above the content.
		configureToolBar(createToolBar());
	}

	protected ToolBar createToolBar() {
		ToolBar toolBar = new ToolBar(this, SWT.FLAT | SWT.RIGHT);
		toolBar.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		return toolBar;
	}

	/** Adds the items of the toolbar. */
	protected void configureToolBar(ToolBar toolBar) {
	}

	/** Creates the content below the toolbar. */
	protected void setupContent() {
	}
}
