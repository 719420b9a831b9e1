/*
 * A navigation component drawn as a menu bar, horizontal unless set otherwise, reported to the API
 * as a MENU.
 */
package com.synezo.evc.model.actions.navigationComponents;

import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.prototyper.api.ui.component.ComponentType;

/** A menu bar, horizontal or vertical. */
public class Menu extends AbstractNavigationComponent
{
	private boolean horizontal = true;

	public Menu(AbstractItemGroup parentItemGroup)
	{
		super(parentItemGroup);
	}

	public boolean isHorizontal()
	{
		return horizontal;
	}

	public void setIsHorizontal(boolean horizontal)
	{
		this.horizontal = horizontal;
		// Announced as "_layout" with no old value, on every call.
		firePropertyChange("_layout", null, horizontal);
	}

	@Override
	public ComponentType getApiComponentType()
	{
		return ComponentType.MENU;
	}
}
