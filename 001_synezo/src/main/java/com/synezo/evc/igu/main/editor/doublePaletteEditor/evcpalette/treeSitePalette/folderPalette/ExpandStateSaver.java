/*
 * Saves a tree item's expanded state on its owning edit part when the item is disposed, reading
 * getExpanded inside the dispose event while the item can still report it.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.widgets.TreeItem;

class ExpandStateSaver implements DisposeListener {

	final TreeWidgetEditPart owner;

	private final TreeItem item;

	ExpandStateSaver(TreeWidgetEditPart treewidgeteditpart, TreeItem treeitem) {
		super();
		this.owner = treewidgeteditpart;
		this.item = treeitem;
	}

	public void widgetDisposed(DisposeEvent e) {
		TreeWidgetEditPart.setExpanded2(owner, item.getExpanded());
	}
}
