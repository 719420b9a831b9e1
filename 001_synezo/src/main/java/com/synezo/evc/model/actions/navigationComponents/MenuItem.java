/*
 * An entry of a menu with an optional icon; the API sees it as a MENU_ITEM whose image is the
 * icon's system file name.
 */
package com.synezo.evc.model.actions.navigationComponents;

import com.synezo.evc.model.actions.EVCImage;
import com.synezo.prototyper.api.ui.component.ComponentType;

/** An entry of a menu, with an optional icon. */
public class MenuItem extends NavigationItem
{
	private EVCImage icon;

	public MenuItem(AbstractNavigationComponent parentNavigationComponent)
	{
		super(parentNavigationComponent);
	}

	public EVCImage getIcon()
	{
		return icon;
	}

	public void setIcon(EVCImage icon)
	{
		this.icon = icon;
		// Announced as "_property" with no old value.
		firePropertyChange("_property", null, icon);
	}

	@Override
	public ComponentType getApiComponentType()
	{
		return ComponentType.MENU_ITEM;
	}

	@Override
	public String getApiImage()
	{
		// No icon gives a null image name instead of failing.
		return icon == null ? null : icon.getSystemFileName();
	}
}
