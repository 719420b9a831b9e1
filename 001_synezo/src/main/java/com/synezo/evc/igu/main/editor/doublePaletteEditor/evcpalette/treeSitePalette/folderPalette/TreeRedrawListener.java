/*
 * Redraws the given container whenever a tree item is expanded or collapsed, so it repaints each
 * time the tree's visible rows change.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette;

import org.eclipse.swt.events.TreeEvent;
import org.eclipse.swt.events.TreeListener;
import org.eclipse.swt.widgets.Composite;

class TreeRedrawListener implements TreeListener {

	final FolderPaletteViewer outer;

	private final Composite container;

	TreeRedrawListener(FolderPaletteViewer folderpaletteviewer, Composite composite) {
		super();
		this.outer = folderpaletteviewer;
		this.container = composite;
	}

	public void treeExpanded(TreeEvent e) {
		this.container.redraw();
	}

	public void treeCollapsed(TreeEvent e) {
		this.container.redraw();
	}
}
