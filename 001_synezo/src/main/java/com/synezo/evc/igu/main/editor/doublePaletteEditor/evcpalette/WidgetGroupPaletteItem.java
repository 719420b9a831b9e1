package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.model.widgets.WidgetToolGroup;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

import java.beans.PropertyChangeEvent;

/**
 * A widget group entry in the palette
 * 
 */
public class WidgetGroupPaletteItem extends ModelToolEntry {
	
	/**
	 * Model for the entity
	 */
	WidgetToolGroup group;
	
	/**
	 * Creates a new item representing a Group with a label.
	 * 
	 * @param p
	 *            : Group represented by the item
	 */
	public WidgetGroupPaletteItem(WidgetToolGroup p){
		// No icon. The label comes from the group name at construction.
		super(p.getName(), null);
		
		group = p;
		// Registered here and removed in onActivated, which the drawer calls when it drops the
		// entry.
		group.addPropertyChangeListener(this);
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt){
		// Only rename events refresh the label, which is re-read from the group.
		if (evt.getPropertyName().equals("p_widget_group_rename")){
			setLabel(getName());
		}
	}
	
	@Override
	public String getName(){
		return group.getName();
	}
	
	@Override
	public AbstractModel getModel(){
		return group;
	}
	
	@Override
	public void onActivated(){
		group.removePropertyChangeListener(this);
	}
}
