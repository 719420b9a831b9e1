/*
 * Lists the six fixed palette groups. Each pairs the group name written in the palette file, which
 * toString returns, with the key for its label, which getLocaleKey returns.
 */
package com.synezo.evc.model.widgets;

/** The system groups of the widgets palette: name in the palette file and locale key. */
public enum EPanelGroups
{
	BASIC("basic", "basicGroup"),
	FORMS("forms", "formsGroup"),
	NAVIGATION("navigation", "navigationGroup"),
	TABLES("tables", "tablesGroup"),
	SHAPES("shapes", "shapesGroup"),
	BROWSER("browser", "browserGroup");

	private String name;
	private String localeKey;

	private EPanelGroups(String name, String localeKey)
	{
		this.name = name;
		this.localeKey = localeKey;
	}

	public String getLocaleKey()
	{
		return localeKey;
	}

	/**
	 * Concatenation and printing give the file name, e.g. "forms" for FORMS, not the constant
	 * name.
	 */
	@Override
	public String toString()
	{
		return name;
	}
}
