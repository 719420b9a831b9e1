/*
 * Menu flavor of the navigation-item operation. createItem makes a MenuItem bound to the
 * component, its name comes from the "MenuItem" bundle key, and addItem inserts it with menuItem
 * as the anchor.
 */
package com.synezo.evc.operations.actions.navigationComponents;

import com.synezo.evc.model.actions.navigationComponents.MenuItem;
import com.synezo.evc.model.actions.navigationComponents.NavigationItem;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

/**
 * Adds a new menu item to a menu (or menu item), after menuItem, or first when menuItem is null.
 * Undo removes it with a RemoveAbstractItemOperation, whose undo is the redo.
 */
public class NewMenuItemOperation extends NewNavigationItemOperation {

	/** The item the new one goes after; null puts it first. */
	protected MenuItem menuItem;

	public NewMenuItemOperation(AbstractModel component) {
		super(component, "MenuItem");
	}

	@Override
	public String getDescription() {
		return "newMenuItem";
	}

	@Override
	protected NavigationItem createItem() {
		return new MenuItem(component);
	}

	@Override
	protected void addItem() {
		// Whatever menuItem holds when checkParameters runs decides where the entry goes.
		component.addNavigationItem(newItem, menuItem);
	}
}
