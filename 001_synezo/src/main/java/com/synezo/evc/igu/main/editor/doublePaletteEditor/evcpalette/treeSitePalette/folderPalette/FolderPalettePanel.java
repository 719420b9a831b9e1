/*
 * A palette view on an edit part viewer that also exposes the composite holding its side panel, so
 * callers can reach the container of both tree and panel.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.swt.widgets.Composite;

/**
 * Folder tree of the screens palette, with its side panel, in the composite that holds both.
 */
public class FolderPalettePanel extends PaletteView {

	public FolderPalettePanel(EditPartViewer viewer) {
		super(viewer);
	}

	/** @return the composite that holds the tree and its side panel */
	public Composite getComposite() {
		// Returns null before the side panel exists or once it is disposed; otherwise the side
		// panel's parent is the holding composite.
		return getSidePanel() == null || getSidePanel().isDisposed() ? null : getSidePanel().getParent();
	}
}
