/*
 * Base for palette tools the user builds. Nothing here sets the protected widgetName and
 * imageFileName, so getWidgetName and getTitle give null until something assigns them.
 * getToolGroup returns the group passed to the constructor.
 */
package com.synezo.evc.model.widgets;

/**
 * A palette tool made by the user: it has its own title and icon file instead of the ones of its
 * widget type.
 */
public abstract class AbstractWidgetTool extends WidgetTool
{
	protected String widgetName;
	protected String imageFileName;

	public AbstractWidgetTool(String name, WidgetToolGroup group)
	{
		super(name, group);
	}

	public String getWidgetName()
	{
		return widgetName;
	}

	/** The title shown for the tool, which is its widget name. */
	public String getTitle()
	{
		return widgetName;
	}

	public WidgetToolGroup getToolGroup()
	{
		return getGroup();
	}
}
