package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.model.actions.Screen;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

import java.beans.PropertyChangeEvent;
import java.io.File;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Object for screen entries in the actions palette
 * 
 * 
 */
public class ScreenPaletteItem extends ModelToolEntry {
	
	/**
	 * Screen page icon
	 */
	static final ImageDescriptor PAGE_ICON = EVCPlugin.getImageDescriptor(
	"icons" + File.separator + "EvcPalette icons" + File.separator + "page_action.gif");
	
	/**
	 * Screen represented in this item
	 */
	Screen screen;
	
	/**
	 * Creates a new entry representing a Screen with label and icon
	 * 
	 * @param p
	 *            Screen represented in this item
	 */
	public ScreenPaletteItem(Screen p){
		// The label is taken from the screen name at construction and refreshed only by rename
		// events.
		super(p.getName(), PAGE_ICON);
		this.screen = p;
		// This listener stays registered until onActivated removes it, which the drawer calls when
		// it drops the entry.
		screen.addPropertyChangeListener(this);
	}
	
	@Override
	public void onActivated(){
		screen.removePropertyChangeListener(this);
	}
	
	public Object getType(){
		return "action";
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt){
		// Only rename events refresh the label, which is re-read from the screen.
		if (evt.getPropertyName().equals("p_screen_rename")){
			setLabel(getName());
		}
	}
	
	@Override
	public AbstractModel getModel(){
		return screen;
	}
	
	@Override
	public String getName(){
		return screen.getName();
	}
	
}
