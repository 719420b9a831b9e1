package com.synezo.evc.model.widgets;

import com.synezo.siteXmlDef.Igu.model.AbstractModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Una "libraria" és un conjunt de grups de Widgets
 */
public class WidgetLibrary extends AbstractModel
{
	/**
	 * Order matters: prependGroup puts a group at index 0, and addGroup appends it.
	 */
	List<WidgetToolGroup> groups;
	
	public WidgetLibrary()
	{
		this.groups = new ArrayList<WidgetToolGroup>();
	}
	
	/**
	 * Gets the Widget groups
	 */
	public List<WidgetToolGroup> getGroups() 
	{
		return groups;
	}

	/**
	 * Sets the Widget groups
	 */
	public void setGroups(List<WidgetToolGroup> groups) 
	{
		// Keeps the caller's list by reference, so later changes to it show up here.
		this.groups = groups;
	}

	/**
	 * Add a Widget group
	 */
	public void addGroup(WidgetToolGroup group)
	{
		this.groups.add(group);
	}
	
	/**
	 * Add a Widget group at the start of the list
	 */
	public void prependGroup(WidgetToolGroup group)
	{
		this.groups.add(0, group);
	}
	
	/**
	 * Remove a Widget group
	 */
	public void removeGroup(WidgetToolGroup group)
	{
		this.groups.remove(group);
	}	
	
	@Override
	public String getId()
	{
		// Libraries have no identifier. Always returns null.
		return null;		
	}
}
