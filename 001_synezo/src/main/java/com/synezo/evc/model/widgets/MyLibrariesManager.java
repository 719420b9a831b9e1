/*
 * Keeps the user's libraries; getMyLibraries gives the first one, or null when none is held.
 */
package com.synezo.evc.model.widgets;

/** Holds the user's My libraries; the palette shows the first one. */
public class MyLibrariesManager extends WidgetLibrariesManager<MyLibrary>
{
	public MyLibrary getMyLibraries()
	{
		return getLibraries().isEmpty() ? null : getLibraries().get(0);
	}
}
