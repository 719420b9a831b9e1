/*
 * A navigation component shown as a tree, holding the images for expandable and collapsible nodes
 * and whether connecting lines are drawn; the API sees it as a TREE.
 */
package com.synezo.evc.model.actions.navigationComponents;

import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.EVCImage;
import com.synezo.prototyper.api.ui.component.ComponentType;

/** A tree of navigation nodes, with the images of expanded and collapsed nodes. */
public class NavigationTree extends AbstractNavigationComponent
{
	private EVCImage expandableImage;
	private EVCImage collapsableImage;
	/**
	 * Lines are drawn unless turned off.
	 */
	private boolean showLines = true;

	public NavigationTree(AbstractItemGroup parentItemGroup)
	{
		super(parentItemGroup);
	}

	public EVCImage getExpandableImage()
	{
		return expandableImage;
	}

	public void setExpandableImage(EVCImage expandableImage)
	{
		// The image setters store the value without firing a property change; only setShowLines
		// fires one.
		this.expandableImage = expandableImage;
	}

	public EVCImage getCollapsableImage()
	{
		return collapsableImage;
	}

	public void setCollapsableImage(EVCImage collapsableImage)
	{
		this.collapsableImage = collapsableImage;
	}

	public boolean isShowLines()
	{
		return showLines;
	}

	public void setShowLines(boolean showLines)
	{
		this.showLines = showLines;
		// Announced as "_layout" with no old value, on every call.
		firePropertyChange("_layout", null, showLines);
	}

	@Override
	public ComponentType getApiComponentType()
	{
		return ComponentType.TREE;
	}
}
