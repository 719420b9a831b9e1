/*
 * A tab panel that owns an item group for its contents and registers itself with its tabbed box
 * when it is created. It has no group of its own: getParentItemGroup defers to the box. copyFor
 * rebuilds the item group for the copy.
 */
package com.synezo.evc.model.actions;

import com.synezo.evc.model.items.abstracts.AbstractItem;

/**
 * A panel of a tabbed box, with its own items.
 */
public class Tab extends AbstractItem {

	private TabbedBox tabbedBox;

	private ItemTabGroup itemTabGroup;

	/**
	 * Creates the tab at the end of the box.
	 */
	public Tab(TabbedBox tabbedBox) {
		// No group is passed, since the parent group is always read from the box.
		super(null);
		this.tabbedBox = tabbedBox;
		this.itemTabGroup = new ItemTabGroup(this);
		tabbedBox.addTab(this);
	}

	/**
	 * A copy of this tab and its items for the given box (which lists it itself).
	 */
	Tab copyFor(TabbedBox box) {
		Tab copy = (Tab) copyModel();
		copy.tabbedBox = box;
		copy.itemTabGroup = itemTabGroup.copyFor(copy);
		return copy;
	}

	public TabbedBox getTabbedBox() {
		return tabbedBox;
	}

	public ItemTabGroup getItemTabGroup() {
		return itemTabGroup;
	}

	@Override
	public AbstractItemGroup getParentItemGroup() {
		return tabbedBox.getParentItemGroup();
	}

	@Override
	public boolean canGroup() {
		return false;
	}
}
