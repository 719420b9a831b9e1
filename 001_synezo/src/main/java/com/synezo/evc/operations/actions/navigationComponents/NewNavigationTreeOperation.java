/*
 * Navigation-tree flavor of the navigation-component operation. It contributes only a
 * NavigationTree on the target item group and the description newTree. Anchoring, position, size
 * and removal are inherited.
 */
package com.synezo.evc.operations.actions.navigationComponents;

import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.navigationComponents.AbstractNavigationComponent;
import com.synezo.evc.model.actions.navigationComponents.NavigationTree;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

/**
 * Adds a new navigation tree to an item group. Parameters: the item after which it goes (non-free layouts),
 * the position and optionally the size.
 */
public class NewNavigationTreeOperation extends NewNavigationComponentOperation {

	public NewNavigationTreeOperation(AbstractModel model) {
		super(model);
	}

	@Override
	public String getDescription() {
		return "newTree";
	}

	@Override
	protected AbstractNavigationComponent createComponent(AbstractItemGroup itemGroup) {
		return new NavigationTree(itemGroup);
	}
}
