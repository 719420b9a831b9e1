package com.synezo.evc.operations.actions.navigationComponents;

import com.synezo.evc.model.actions.navigationComponents.MenuItem;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

/**
 * Operation for adding a new menu item right before a given menu item.
 */
public class AddMenuItemBeforeOperation extends NewMenuItemOperation {

	/**
	 * Constructor of the operation.
	 * 
	 * @param menuItem
	 *            the existing menu item
	 */
	public AddMenuItemBeforeOperation(AbstractModel menuItem) {
		super(((MenuItem) menuItem).getParentNavigationComponent());

		// Adding before an item is turned into adding after its predecessor in the parent's item
		// list. For example, an item at index 3 gives the item at index 2 as the anchor.
		int index = ((MenuItem) menuItem).getParentNavigationComponent()
				.getNavigationItems().indexOf(menuItem);
		// Index 0 (first item) or -1 (not in the list) has no predecessor, so the anchor is left
		// null.
		if (index <= 0) {
			this.menuItem = null;
		} else {
			this.menuItem = (MenuItem) ((MenuItem) menuItem)
					.getParentNavigationComponent().getNavigationItems().get(
							index - 1);
		}
	}

	/**
	 * Returns the description of this operation.
	 * 
	 * @return the description of this operation
	 */
	@Override
	public String getDescription() {
		return "addMenuItemBefore"; //$NON-NLS-1$
	}

	/**
	 * Returns the detailed description of this operation.
	 * 
	 * @return the detailed description of this operation
	 */
	@Override
	public String getLongDescription() {
		return "addMenuItemBeforeTitle"; //$NON-NLS-1$
	}

	/**
	 * The status of this operation.
	 * 
	 * @return The status of this operation
	 */
	@Override
	public int getStatus() {
		return 53;
	}
}
