/*
 * Tree-node flavor of the navigation-item operation. createItem makes a NodeTree for the
 * component, its name comes from the "TreeNode" bundle key, and addItem appends it with no anchor,
 * unlike the menu-item variant.
 */
package com.synezo.evc.operations.actions.navigationComponents;

import com.synezo.evc.model.actions.navigationComponents.NavigationItem;
import com.synezo.evc.model.actions.navigationComponents.NodeTree;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

/**
 * Adds a new node to a navigation tree (or node), as its last node.
 * Undo removes it with a RemoveAbstractItemOperation, whose undo is the redo.
 */
public class NewNodeTreeOperation extends NewNavigationItemOperation {

	public NewNodeTreeOperation(AbstractModel component) {
		super(component, "TreeNode");
	}

	@Override
	public String getDescription() {
		return "newNodeTree";
	}

	@Override
	protected NavigationItem createItem() {
		return new NodeTree(component);
	}

	@Override
	protected void addItem() {
		component.addNavigationItem(newItem);
	}
}
