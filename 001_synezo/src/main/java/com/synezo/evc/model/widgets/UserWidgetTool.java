/*
 * A palette tool for a user-defined widget that carries a model item, a display name and an SWT
 * image loaded from the library's images folder. setImageFileName replaces the image and disposes
 * the old one; cloneTool builds a copy for another group, with cloned ids and events. The tool
 * owns its image, and disposeImage releases it.
 */
package com.synezo.evc.model.widgets;

import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.siteXmlDef.Igu.model.AbstractIdentifiedModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.IDUtils;
import com.synezo.util.datamanage.EventsUtils;

import java.io.File;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class UserWidgetTool extends AbstractWidgetTool
{

	public static final String DEFAULT_ICON_FILE = "Box.gif"; //$NON-NLS-1$
	
	
	IItem item;
	Image image;
	
	public UserWidgetTool(String name, WidgetToolGroup group) 
	{
		super(name, group);
	}

	@Override
	public Image getIcon() throws Exception
	{
		return image;
	}

	@Override
	public String getName()
	{
		return getWidgetName();
	}

	/**
	 * Returns the item.
	 *
	 * @return the item.
	 */
	public IItem getItem()
	{
		return item;
	}

	/**
	 * Sets the item.
	 *
	 * @param item the item.
	 */
	public void setItem(IItem item)
	{
		this.item = item;
	}

	/**
	 * Sets the widget name.
	 *
	 * @param widgetName
	 */
	public void setWidgetName(String widgetName)
	{
		this.widgetName = widgetName;
	}

	public String getImageFileName()
	{
		return imageFileName;
	}

	public void setImageFileName(String imageFileName)
	{
		this.imageFileName = imageFileName;
		// The old image is disposed before a new one is loaded, so repeated calls do not leak SWT
		// handles.
		if (image != null && !(image.isDisposed()))
		{
			image.dispose();
		}
		try
		{
			// Needs the group's library to be a UserWidgetLibrary with a file manager set; if not,
			// the cast or null access throws and the catch below leaves image null. Example: root
			// /r and file a.gif load /r/images/a.gif.
			String resourcesRootPath =  ((UserWidgetLibrary)getGroup().getLibrary()).getFileManager().getResourcesRootPath();

			image = new Image(Display.getDefault(),
					resourcesRootPath + File.separator + "images" + File.separator + imageFileName); //$NON-NLS-1$
		}
		catch (Exception e)
		{
			// Any failure, such as a missing file, leaves the tool without an icon, so getIcon
			// then returns null.
			image = null;
		}
	}

	public UserWidgetTool cloneTool(UserWidgetToolGroup group)
	{
		UserWidgetTool newTool =  new UserWidgetTool("user", group); //$NON-NLS-1$
		// The image is loaded through the new group's library, so that group must already sit in a
		// UserWidgetLibrary with a file manager.
		newTool.setImageFileName(this.imageFileName);
		newTool.setWidgetName(this.widgetName);

		IItem item = this.getItem();
		// Requires an item to be set; on a tool without one this line throws NullPointerException.
		IItem newItem =  item.getClone(null);

		// Clonem ids
		if (item instanceof AbstractIdentifiedModel)
		{
			IDUtils.cloneIds((AbstractIdentifiedModel)item, (AbstractIdentifiedModel)newItem);
		}

		// Events are copied after the item is set, and the casts to GraphicalLook below assume
		// both items are of that type.
		newTool.setItem(newItem);

		// Copiem events
		EventsUtils.cloneEvents((GraphicalLook)this.getItem(), (GraphicalLook)newTool.getItem());
		return newTool;
	}
	
	/**
	 * Call when the tool is discarded, because the SWT image is not freed otherwise; calling it
	 * twice is harmless thanks to the isDisposed check.
	 */
	public void disposeImage()
	{
		if (image != null && !(image.isDisposed()))
		{
			image.dispose();
		}
	}
}
