/*
 * An entry of a menu or tree that is itself a navigation component, so entries nest. It keeps a
 * link to the component holding it and takes its item group from that parent, both at construction
 * and when reparented. remove records the preceding sibling before detaching. restore reinserts
 * after that sibling, so a remove followed by restore returns the entry to its old place.
 */
package com.synezo.evc.model.actions.navigationComponents;

import com.synezo.evc.model.actions.AbstractItemGroup;

/** An entry of a menu or tree; it may hold sub-entries. */
public abstract class NavigationItem extends AbstractNavigationComponent
{
	private AbstractNavigationComponent parentNavigationComponent;
	/** The entry this one followed when it was removed, null when it was first. */
	private NavigationItem previousItem;

	public NavigationItem(AbstractNavigationComponent parentNavigationComponent)
	{
		// A null parent gives a null item group; setParentNavigationComponent fills it in later.
		super(parentNavigationComponent == null ? null : parentNavigationComponent.getParentItemGroup());
		this.parentNavigationComponent = parentNavigationComponent;
	}

	public AbstractNavigationComponent getParentNavigationComponent()
	{
		return parentNavigationComponent;
	}

	public void setParentNavigationComponent(AbstractNavigationComponent parentNavigationComponent)
	{
		this.parentNavigationComponent = parentNavigationComponent;
		// A null parent only clears the link and leaves the item group as it was.
		if (parentNavigationComponent != null)
		{
			setParentItemGroup(parentNavigationComponent.getParentItemGroup());
		}
	}

	/** The menu or tree this entry belongs to. */
	public AbstractNavigationComponent getNavigationComponent()
	{
		AbstractNavigationComponent component = parentNavigationComponent;
		// Climbs while the component is an entry that still has a parent. For a node under a node
		// under a tree, it returns the tree. An entry with no parent gives null.
		while (component instanceof NavigationItem && ((NavigationItem) component).getParentNavigationComponent() != null)
		{
			component = ((NavigationItem) component).getParentNavigationComponent();
		}
		return component;
	}

	/** Takes the entry (with its own entries) out of its menu, tree or entry, not out of the group. */
	@Override
	public void remove(boolean notify)
	{
		// Needs a parent link; the notify flag is not used here.
		int index = parentNavigationComponent.getNavigationItems().indexOf(this);
		// Example: in [a, b, c], removing c stores b; removing a (index 0) stores null, so restore
		// puts it first again.
		previousItem = index > 0 ? (NavigationItem) parentNavigationComponent.getNavigationItems().get(index - 1) : null;
		parentNavigationComponent.removeNavigationItem(this);
	}

	/** Puts the entry back at its place. */
	@Override
	public void restore()
	{
		// Uses the kept parent link. If previousItem is no longer in that list, the entry goes at
		// the end.
		parentNavigationComponent.addNavigationItem(this, previousItem);
	}

	@Override
	public NavigationItem getClone(AbstractItemGroup parentItemGroup)
	{
		return (NavigationItem) super.getClone(parentItemGroup);
	}
}
