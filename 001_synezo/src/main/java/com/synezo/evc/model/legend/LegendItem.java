/*
 * A category with a name, an RGB colour and the elements placed in it. Membership holds no
 * duplicates, and updateLegendItem fires a change event on each member model after the category's
 * name or colour changed.
 */
package com.synezo.evc.model.legend;

import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.ICategorizableItem;

import java.util.ArrayList;
import java.util.List;

/** A named, coloured category of a legend, with the items put in it. */
public class LegendItem
{
	private String name;
	/**
	 * Colour parts are stored as given, with no range enforced.
	 */
	private int red, green, blue;
	private List<ICategorizableItem> categorizableItems = new ArrayList<ICategorizableItem>();

	public LegendItem(String name, int red, int green, int blue)
	{
		this.name = name;
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public String getName()
	{
		return name;
	}

	public int getRed()
	{
		return red;
	}

	public int getGreen()
	{
		return green;
	}

	public int getBlue()
	{
		return blue;
	}

	public List<ICategorizableItem> getCategorizableItems()
	{
		return categorizableItems;
	}

	public void addCategorizableItem(ICategorizableItem item)
	{
		// contains uses equals, so adding an element twice keeps a single entry.
		if (!categorizableItems.contains(item))
		{
			categorizableItems.add(item);
		}
	}

	public void removeCategorizableItem(ICategorizableItem item)
	{
		categorizableItems.remove(item);
	}

	/** Tells the items of this category that its name or colour changed. */
	public void updateLegendItem()
	{
		for (ICategorizableItem item : categorizableItems)
		{
			// Members that are not an AbstractModel get no event; the old and new values are null,
			// so listeners only learn that the category changed.
			if (item instanceof AbstractModel)
			{
				((AbstractModel) item).firePropertyChange("_categoryChanged", null, null);
			}
		}
	}
}
