/*
 * Base for menus, trees and their entries. Each keeps an ordered list of NavigationItem children,
 * links every added child back to itself through setParentNavigationComponent, and fires
 * "_children" on each add or remove. Because NavigationItem is itself a component, entries nest,
 * and getAllNavigationItems and copyModel recurse through the nesting.
 */
package com.synezo.evc.model.actions.navigationComponents;

import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.items.abstracts.AbstractWidgetItem;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

import java.util.ArrayList;
import java.util.List;

/** A menu, a tree or one of their items: it holds an ordered list of navigation items. */
public abstract class AbstractNavigationComponent extends AbstractWidgetItem
{
	/**
	 * Raw list that only receives NavigationItem objects through the add methods; the casts in the
	 * loops below rely on that.
	 */
	protected List navigationItems = new ArrayList();

	public AbstractNavigationComponent(AbstractItemGroup parentItemGroup)
	{
		super(parentItemGroup);
	}

	/** The direct items, in order. */
	public List getNavigationItems()
	{
		return navigationItems;
	}

	/** The items at every depth, each before its own items. */
	public List getAllNavigationItems()
	{
		List all = new ArrayList();
		for (Object item : navigationItems)
		{
			all.add(item);
			// Depth-first pre-order: for direct items A (holding A1) and B, the result is A, A1,
			// B.
			all.addAll(((NavigationItem) item).getAllNavigationItems());
		}
		return all;
	}

	/** Adds the item at the end. */
	@SuppressWarnings("unchecked")
	public void addNavigationItem(NavigationItem item)
	{
		navigationItems.add(item);
		item.setParentNavigationComponent(this);
		firePropertyChange("_children", null, item);
	}

	/** Adds the item after the given one, or first when it is null (at the end when not here). */
	@SuppressWarnings("unchecked")
	public void addNavigationItem(NavigationItem item, NavigationItem previousItem)
	{
		// Example with items [a, b]: previousItem a gives index 1, inserting between a and b. A
		// previousItem not in the list gives indexOf -1 and so index 0, and since it is not null
		// the next line puts the item at size, the end.
		int index = previousItem == null ? 0 : navigationItems.indexOf(previousItem) + 1;
		navigationItems.add(index > 0 || previousItem == null ? index : navigationItems.size(), item);
		item.setParentNavigationComponent(this);
		firePropertyChange("_children", null, item);
	}

	public void removeNavigationItem(NavigationItem item)
	{
		navigationItems.remove(item);
		// The removed item keeps its parent link, which NavigationItem.restore relies on to put it
		// back.
		firePropertyChange("_children", item, null);
	}

	/** Copies the items too. */
	@SuppressWarnings("unchecked")
	@Override
	protected AbstractModel copyModel()
	{
		AbstractNavigationComponent copy = (AbstractNavigationComponent) super.copyModel();
		// A fresh list, so the copy never shares the original's children; each child is cloned
		// into the copy's item group and reparented to the copy.
		copy.navigationItems = new ArrayList();
		for (Object item : navigationItems)
		{
			NavigationItem itemCopy = ((NavigationItem) item).getClone(copy.getParentItemGroup());
			itemCopy.setParentNavigationComponent(copy);
			copy.navigationItems.add(itemCopy);
		}
		return copy;
	}
}
