package com.synezo.evc.model.widgets;

import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.datamanage.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

/** 
  * Grup de components d'una llibreria.
  *
  * El nom es dinàmic en l'idioma. 
  */
public class WidgetToolGroup extends AbstractModel
{
	// Internal class to hold info.
	class WidgetGroupInfo
	{
		// Group name
		public String name;
		// LocaleKey name (when system group), display name otherwise
		public String localeKey;
	}
	/**
	 * For system groups this holds the EPanelGroups locale key. For other types it holds the name
	 * exactly as given.
	 */
	protected WidgetGroupInfo info;

	/** Library where we contains this group of widgetTools. */
	private WidgetLibrary library;
	
	/** List of WidgetTools. */
	private List tools;

	/**
	 * These are public and not final. Group types are compared with equals, so the strings must
	 * stay as they are.
	 */
	public static String SYSTEM_GROUP = "_system";
	public static String USER_GROUP   = "_user";
	public static String FUNCTION_GROUP   = "_function";
	
	private String groupType = SYSTEM_GROUP;
	
	/** Boolean to specifys if group is visible. */
	private boolean visible;
	
	/** Contains relative same index position of group. */
	private int position;
	
	/** Contains layoutName of the group. */
	private String layoutName;
	
	public final static String GROUP_CREATE_EVENT = "p_widget_group_create"; //$NON-NLS-1$
	public final static String GROUP_DELETE_EVENT = "p_widget_group_delete"; //$NON-NLS-1$
	public final static String GROUP_RENAME_EVENT = "p_widget_group_rename"; //$NON-NLS-1$
	public final static String GROUP_LAYOUT_EVENT = "p_widget_group_layout"; //$NON-NLS-1$

	/* BUNDLE de locales general */
	private static ResourceBundle bundle = ResourceBundle.getBundle(
	                               "locale.Operations", 
	                               SXDLocale.getCurrent());

	/**
	 * Creates a group. 
	 */
	public WidgetToolGroup( 
			String name, 
			int position, 
			boolean visible,
			WidgetLibrary library,
			String groupType )
	{
		this.info = new WidgetGroupInfo();
		// groupType must not be null. For a system group, the name must resolve to an EPanelGroups
		// constant.
		if ( groupType.equals(SYSTEM_GROUP)) 
		{
			EPanelGroups grup = (EPanelGroups)Utils.stringToEnum( EPanelGroups.class, name );
			info.localeKey = grup.getLocaleKey();
			info.name = grup.toString();
		}
		else
		{
			// Non-system groups show their raw name and are never translated.
			info.localeKey = name;
			info.name = name;
		}
		this.library = library;
		this.tools = new ArrayList();
		this.position = position;
		this.visible = visible;
		this.groupType = groupType;
		
		// layoutName is null unless the second constructor sets it.
		this.layoutName = null;
	}
	
	/**
	 * Creates a group. 
	 */
	public WidgetToolGroup( 
			String name, 
			int position, 
			boolean visible,
			WidgetLibrary library,
			String groupType,
			String layoutName )
	{
		// Delegates all other setup, then adds the layout name.
		this(name, position, visible, library, groupType);
		this.layoutName = layoutName;
	}

	@Override
	public String getName()
	{
		// Only system groups are looked up in the bundle. The bundle's locale is fixed when this
		// class loads.
		if ( groupType.equals(SYSTEM_GROUP)) 
		{
			return bundle.getString(info.localeKey);
		}
		else
		{
			return info.localeKey;
		}
	}

	/**
	 * Gets the Widget library where this is contained.
	 */
	public WidgetLibrary getLibrary() 
	{
		return library;
	}

	/**
	 * Sets the Widget library where this is contained
	 */
	public void setLibrary(WidgetLibrary library) 
	{
		this.library = library;
	}

	public List getTools() 
	{
		return tools;
	}

	public void setTools(List tools) 
	{
		this.tools = tools;
	}
	public void addTool(WidgetTool widgetTool)
	{
		this.tools.add(widgetTool);
	}
	
	public void insertTool(WidgetTool widgetTool, int index)
	{
		// index must be within 0..size, or the list throws.
		this.tools.add(index, widgetTool);
	}
	
	public void removeTool(WidgetTool widgetTool)
	{
		this.tools.remove(widgetTool);
	}	

	@Override
	public String getId()
	{
		return null;		
	}	
	
	public boolean isVisible()
	{
		return visible;
	}
	public int getPosition()
	{
		return position;
	}
	
	public String getLocaleKey()
	{
		return info.localeKey;
	}
	
	public String getGroupType()
	{
		return groupType;
	}
	
	public String getLayoutName()
	{
		return layoutName;
	}
	
	/**
	 * searchPrefix must not be null. Despite its name, it matches anywhere in the localized tool
	 * name, not just at the start. An empty string matches every tool.
	 */
	public List findTools(String searchPrefix)
	{
		List toReturn = new ArrayList();
		Iterator toolsIter = this.getTools().iterator();

		while (toolsIter.hasNext())
		{
			WidgetTool tool = (WidgetTool)toolsIter.next();

			String toolLabel = tool.getName();

			// Both sides are lowercased with the default locale, so the match ignores case.
			if (toolLabel.toLowerCase().contains(searchPrefix.toLowerCase())) {
				toReturn.add(tool);
			}
		}
		
		return toReturn;
	}
	
	//Refresca los widgets del grupo.
	public void refreshTools()
	{
		// Calls refresh() on each tool. For a plain WidgetTool that does nothing.
		Iterator toolsIter = this.getTools().iterator();

		while (toolsIter.hasNext())
		{
			WidgetTool tool = (WidgetTool)toolsIter.next();
			tool.refresh();
		}		
	}
	
}
