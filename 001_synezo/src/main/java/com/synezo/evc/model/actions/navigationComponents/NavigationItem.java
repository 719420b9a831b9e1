package com.synezo.evc.model.actions.navigationComponents;

import com.synezo.evc.model.actions.AbstractItemGroup;

/** An entry of a menu or tree; it may hold sub-entries. */
public abstract class NavigationItem extends AbstractNavigationComponent
{
	private AbstractNavigationComponent parentNavigationComponent;

	public NavigationItem(AbstractNavigationComponent parentNavigationComponent)
	{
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
		if (parentNavigationComponent != null)
		{
			setParentItemGroup(parentNavigationComponent.getParentItemGroup());
		}
	}

	/** The menu or tree this entry belongs to. */
	public AbstractNavigationComponent getNavigationComponent()
	{
		AbstractNavigationComponent component = parentNavigationComponent;
		while (component instanceof NavigationItem && ((NavigationItem) component).getParentNavigationComponent() != null)
		{
			component = ((NavigationItem) component).getParentNavigationComponent();
		}
		return component;
	}

	@Override
	public NavigationItem getClone(AbstractItemGroup parentItemGroup)
	{
		return (NavigationItem) super.getClone(parentItemGroup);
	}
}
