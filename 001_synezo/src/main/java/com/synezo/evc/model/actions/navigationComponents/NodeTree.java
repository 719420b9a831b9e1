/*
 * A tree entry with its own optional expandable and collapsible icons, reported to the API as a
 * TREE_NODE.
 */
package com.synezo.evc.model.actions.navigationComponents;

import com.synezo.evc.model.actions.EVCImage;
import com.synezo.prototyper.api.ui.component.ComponentType;

/** A node of a navigation tree; its own icons replace the tree's ones when set. */
public class NodeTree extends NavigationItem
{
	/**
	 * Both icons start null; their setters store the value without firing a property change.
	 */
	private EVCImage evcExpandableIcon;
	private EVCImage evcCollapsableIcon;

	/**
	 * The node takes its item group from the given parent, which may be the tree or another node.
	 */
	public NodeTree(AbstractNavigationComponent parentNavigationComponent)
	{
		super(parentNavigationComponent);
	}

	public EVCImage getEvcExpandableIcon()
	{
		return evcExpandableIcon;
	}

	public void setEvcExpandableIcon(EVCImage evcExpandableIcon)
	{
		this.evcExpandableIcon = evcExpandableIcon;
	}

	public EVCImage getEvcCollapsableIcon()
	{
		return evcCollapsableIcon;
	}

	public void setEvcCollapsableIcon(EVCImage evcCollapsableIcon)
	{
		this.evcCollapsableIcon = evcCollapsableIcon;
	}

	@Override
	public ComponentType getApiComponentType()
	{
		return ComponentType.TREE_NODE;
	}
}
