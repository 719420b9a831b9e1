/*
 * Places a custom component on a screen and keeps the component's item list in step with this
 * item. Construction and cloning register the item, removeReferences takes it out, and
 * restoreReferences puts it back at most once. Name and simulation looks are read from the
 * component on each call, so they follow its changes.
 */
package com.synezo.evc.model.customComponents;

import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.items.abstracts.AbstractWidgetItem;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.util.List;

/**
 * An item that shows a custom component on a screen. The component knows its items; the link is
 * dropped while the item is removed and taken again when it is restored.
 */
public class CustomComponentItem extends AbstractWidgetItem
{
	private CustomComponent customComponent;

	public CustomComponentItem(AbstractItemGroup parentItemGroup, CustomComponent customComponent)
	{
		super(parentItemGroup);
		this.customComponent = customComponent;
		// Registers at once, so the component lists every item created for it.
		restoreReferences();
	}

	public CustomComponent getCustomComponent()
	{
		return customComponent;
	}

	@Override
	public String getName()
	{
		return customComponent.getName();
	}

	/** The looks of the component, shown in this item while simulating. */
	public List<GraphicalLook> getSimulationGraphicalLookList(boolean groups)
	{
		return customComponent.getSimulationGraphicalLookList(groups);
	}

	public void removeReferences()
	{
		customComponent.getComponentItems().remove(this);
	}

	public void restoreReferences()
	{
		// The contains check makes restoring idempotent, so a call after the constructor or a
		// clone never lists the item twice.
		if (!customComponent.getComponentItems().contains(this))
		{
			customComponent.getComponentItems().add(this);
		}
	}

	@Override
	public CustomComponentItem getClone(AbstractItemGroup parentItemGroup)
	{
		CustomComponentItem copy = (CustomComponentItem) super.getClone(parentItemGroup);
		// Registers the copy with the same component, so it is listed alongside the original.
		copy.restoreReferences();
		return copy;
	}
}
