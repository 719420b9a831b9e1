/*
 * A canvas that also keeps the list of CustomComponentItem objects placing it on screens. The list
 * is returned live, so those items add and remove themselves directly.
 */
package com.synezo.evc.model.customComponents;

import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.evc.model.projects.EVCProjectModel;

import java.util.ArrayList;
import java.util.List;

/** A reusable component drawn on its own canvas and placed on screens through items. */
public class CustomComponent extends AbstractCanvas
{
	/** The items that show this component. */
	private List<CustomComponentItem> componentItems = new ArrayList<CustomComponentItem>();

	public CustomComponent(String name, EVCProjectModel project)
	{
		super(name, project);
	}

	public List<CustomComponentItem> getComponentItems()
	{
		return componentItems;
	}
}
