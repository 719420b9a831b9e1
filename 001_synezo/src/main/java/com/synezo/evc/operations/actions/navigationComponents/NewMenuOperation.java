/*
 * Menu flavor of the navigation-component operation. It only supplies a Menu built on the target
 * item group and the description newMenu. Parameter handling, placement and removal come from
 * NewNavigationComponentOperation.
 */
package com.synezo.evc.operations.actions.navigationComponents;

import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.navigationComponents.AbstractNavigationComponent;
import com.synezo.evc.model.actions.navigationComponents.Menu;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

/**
 * Adds a new menu to an item group. Parameters: the item after which it goes (non-free layouts),
 * the position and optionally the size.
 */
public class NewMenuOperation extends NewNavigationComponentOperation {

	public NewMenuOperation(AbstractModel model) {
		super(model);
	}

	@Override
	public String getDescription() {
		return "newMenu";
	}

	@Override
	protected AbstractNavigationComponent createComponent(AbstractItemGroup itemGroup) {
		return new Menu(itemGroup);
	}
}
