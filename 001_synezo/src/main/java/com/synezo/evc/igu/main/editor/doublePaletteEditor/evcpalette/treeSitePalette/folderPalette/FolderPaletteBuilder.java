/*
 * Builds a folder palette panel for a given outline viewer. The panel is constructed on the viewer
 * and then initialised in the parent with the edit domain and the main-palette flag, so callers
 * receive a panel that is ready to use.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette;

import com.synezo.evc.igu.main.editor.outline.OutlineTreeViewer;

import org.eclipse.gef.EditDomain;
import org.eclipse.swt.widgets.Composite;

/**
 * Builds the folder tree of the screens palette on a viewer.
 */
public class FolderPaletteBuilder {

	private final OutlineTreeViewer viewer;

	public FolderPaletteBuilder(OutlineTreeViewer viewer) {
		this.viewer = viewer;
	}

	/**
	 * Creates the tree in the parent, showing the folders of the current project.
	 *
	 * @param isMain true for the palette of the editor (it has a context menu)
	 */
	public FolderPalettePanel build(Composite parent, EditDomain editDomain, boolean isMain) {
		FolderPalettePanel panel = new FolderPalettePanel(viewer);
		// Initialisation needs the panel already bound to the viewer, which is why it comes after
		// construction.
		panel.initialize(parent, editDomain, isMain);
		return panel;
	}
}
