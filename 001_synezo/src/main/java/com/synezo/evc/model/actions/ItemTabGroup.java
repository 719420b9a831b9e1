/*
 * Holds the items of a tab, routing additions through the tab's box and taking its parent group
 * from the tab.
 */
package com.synezo.evc.model.actions;

/**
 * The container of the items of a tab; its items are added through the tab's box.
 */
public class ItemTabGroup extends ItemContainer {

	private Tab tab;

	public ItemTabGroup(Tab tab) {
		this.tab = tab;
		itemGroup.setContainerParent(tab.getTabbedBox());
	}

	ItemTabGroup copyFor(Tab tab) {
		ItemTabGroup copy = (ItemTabGroup) copyModel();
		copy.tab = tab;
		// The copy's group is routed through the new tab's box rather than the old one's.
		copy.itemGroup.setContainerParent(tab.getTabbedBox());
		return copy;
	}

	public Tab getTab() {
		return tab;
	}

	@Override
	public AbstractItemGroup getParentItemGroup() {
		return tab.getParentItemGroup();
	}

	/** Whether the panel has rounded corners. */
	public void setCornerRadius(boolean cornerRadius) {
		this.cornerRadius = cornerRadius;
		firePropertyChange("_property", null, cornerRadius);
	}

	private boolean cornerRadius;
}
