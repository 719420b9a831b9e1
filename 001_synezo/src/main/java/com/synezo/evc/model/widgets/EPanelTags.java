/*
 * Maps each XML element or attribute of the palette and library files to its literal name.
 * toString returns that name, so a constant can be used wherever the tag text is written or
 * compared.
 */
package com.synezo.evc.model.widgets;

/** XML tag and attribute names of the widget palette and widget library files. */
public enum EPanelTags
{
	LAYOUT_EDITOR("layoutEditor"),
	ACTIVITY_SCENARIO_EDITOR("activityScenarioEditor"),
	W_TOOL_GROUP("wToolGroup"),
	W_TOOL("wTool"),
	W_TOOL_NAME("name"),
	W_TOOL_VERTIVAL("vertical"),
	W_TOOL_COLUMS("columns"),
	W_USER_TOOL_TITLE("title"),
	W_USER_TOOL_ICON("icon"),
	W_USER_TOOL_IITEM("iitem"),
	W_USER_EVENTS("events");

	private String tag;

	private EPanelTags(String tag)
	{
		this.tag = tag;
	}

	@Override
	public String toString()
	{
		return tag;
	}
}
