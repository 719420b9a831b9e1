package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.siteXmlDef.Igu.model.AbstractModel;

import java.beans.PropertyChangeListener;

import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Base class for all Model Tool Entries.
 */
public abstract class ModelToolEntry extends ToolEntry implements PropertyChangeListener {

	/**
	 * ModelToolEntry Constructor.
	 * @param name String
	 * @param iconSmall ImageDescriptor
	 */
	public ModelToolEntry(String name, ImageDescriptor iconSmall) {
		// The description defaults to the name.
		this(name, name, iconSmall);
	}
	
	/**
	 * ModelToolEntry Constructor.
	 * @param name String
	 * @param description String
	 * @param iconSmall ImageDescriptor
	 */
	public ModelToolEntry(String name, String description, ImageDescriptor iconSmall) {
		// The same icon is used for the small and large images.
		super(name, description, iconSmall, iconSmall);
	}
	
	/**
	 * getModel
	 * @return AbstractModel
	 */
	public abstract AbstractModel getModel();

    /**
     * getName
     * @return String
     */
    public abstract String getName();

    /**
     * getName must not return null. toLowerCase uses the default locale.
     */
    public String getLowerCaseName() { return getName().toLowerCase(); }
    

    /**
     * Called by BasePaletteDrawer when it drops the entry; an entry detaches from its model here.
     */
    public void onActivated() {
    }
}
