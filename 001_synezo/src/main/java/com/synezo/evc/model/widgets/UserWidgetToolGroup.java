/*
 * Tool group bound to a user library. getLibrary narrows the base getter's result with a cast,
 * which holds while the stored library is the UserWidgetLibrary given to the constructor.
 */
package com.synezo.evc.model.widgets;

/** A group of user widgets, which belongs to a user widget library. */
public class UserWidgetToolGroup extends WidgetToolGroup
{
	public UserWidgetToolGroup(String name, int position, boolean visible, UserWidgetLibrary library,
			String groupType)
	{
		super(name, position, visible, library, groupType);
	}

	@Override
	public UserWidgetLibrary getLibrary()
	{
		return (UserWidgetLibrary) super.getLibrary();
	}
}
