/*
 * Redraws a composite only when the tree's top visible item changes, comparing getTopItem with the
 * last one seen, so events that leave the scroll position unchanged cause no repaint.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

class TopItemListener implements Listener {

	/**
	 * This starts null, so the first event that finds any top item redraws.
	 */
	TreeItem lastTopItem;

	final FolderPaletteViewer outer;

	private final Tree tree;

	private final Composite composite;

	TopItemListener(FolderPaletteViewer folderpaletteviewer, Tree tree2, Composite composite2) {
		super();
		this.outer = folderpaletteviewer;
		this.tree = tree2;
		this.composite = composite2;
		this.lastTopItem = null;
	}

	@Override
	public void handleEvent(Event event) {
		TreeItem topItem = this.tree.getTopItem();
		if (topItem != this.lastTopItem) {
			this.lastTopItem = topItem;
			this.composite.redraw();
		}
	}
}
