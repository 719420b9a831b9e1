package com.synezo.evc.model.widgets;

import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.datamanage.Utils;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import org.eclipse.swt.graphics.Image;

public class WidgetTool extends AbstractModel
{
	/**
	 * Widget type of this tool.
	 */
	private EPanelWidgets type;
	private WidgetToolGroup group;
	
	public WidgetTool( String name, WidgetToolGroup group )
	{ 
		// The type is resolved from the name string when the tool is built. getName, getTooltip,
		// getIcon and getOperation all read it without a null check.
		this.type = (EPanelWidgets)Utils.stringToEnum( EPanelWidgets.class, name );
		this.group = group;
	}
	
	/**
	 * Sets the Widget Group
	 */
	public void setGroup(WidgetToolGroup group) 
	{
		this.group = group;
	}
		
	/**
	 * Gets the localized tool name
	 */
	@Override
	public String getName()
	{
		return type.getLocaleName(); 
	}
	
	/**
	 * Gets the tooltip name
	 */
	public String getTooltip()
	{
		return type.getLocaleTooltip(); 
	}

	public EPanelWidgets getType() {
		return type;
	}

	public Image getIcon() throws Exception {
		return type.getIcon();
	}

	public Class<? extends Operation> getOperation() {
		return type.getOperation();
	}
	
	@Override
	public String getId()
	{
		return null;		
	}

	public WidgetToolGroup getGroup() {
		return group;
	}
	
	//Refresca la tool; per defecte no fa res
	public void refresh() {
	}
	
	/**
	 * True if the tool is the first in its group list
	 */
	public boolean isFirstInGroup()
	{
		// Requires a non-null group with at least one tool. Uses an identity comparison with the
		// element at index 0.
		if (this.group.getTools().get(0) == this)
		{
			return true;
		}
		return false;
	}
}
