package com.synezo.evc.operations.actions.navigationComponents;

import com.synezo.evc.model.actions.navigationComponents.MenuItem;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

/**
 * Operation for adding a new menu item right after a given menu item.
 */
public class AddMenuItemAfterOperation extends NewMenuItemOperation {

	/**
	 * Constructor of the operation.
	 * 
	 * @param menuItem
	 *            the existing menu item
	 */
	public AddMenuItemAfterOperation(AbstractModel menuItem) {
		// The argument must be a MenuItem; any other model type throws ClassCastException here,
		// before anything is stored.
		super(((MenuItem) menuItem).getParentNavigationComponent());
		// The given item itself is kept as the anchor the new item is placed after.
		this.menuItem = (MenuItem) menuItem;
	}

	/**
	 * Returns the description of this operation.
	 * 
	 * @return the description of this operation
	 */
	@Override
	public String getDescription() {
		return "addMenuItemAfter"; //$NON-NLS-1$
	}

	/**
	 * Returns the detailed description of this operation.
	 * 
	 * @return the detailed description of this operation
	 */
	@Override
	public String getLongDescription() {
		return "addMenuItemAfterTitle"; //$NON-NLS-1$
	}

	/**
	 * The status of this operation.
	 * 
	 * @return The status of this operation
	 */
	@Override
	public int getStatus() {
		return 52;
	}
}
