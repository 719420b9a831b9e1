package com.synezo.evc.model.legend;

import com.synezo.siteXmlDef.Igu.model.ICategorizableItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The categories (legend items) that one kind of element can be put in. */
public class Legend
{
	private String id;
	private List<LegendItem> legendItems = new ArrayList<LegendItem>();
	private Map<String, LegendItem> removedItems = new HashMap<String, LegendItem>();

	public Legend(String id)
	{
		this.id = id;
	}

	public String getId()
	{
		return id;
	}

	public Collection<LegendItem> getLegendItems()
	{
		return legendItems;
	}

	/** A category replacing a removed one of the same name takes over its items. */
	public void addLegendItem(LegendItem item)
	{
		legendItems.add(item);
		LegendItem replaced = removedItems.remove(item.getName());
		if (replaced != null && replaced != item)
		{
			for (ICategorizableItem categorized : new ArrayList<ICategorizableItem>(replaced.getCategorizableItems()))
			{
				categorized.setLegend(item);
				item.addCategorizableItem(categorized);
			}
		}
	}

	public void removeLegendItem(LegendItem item)
	{
		legendItems.remove(item);
		removedItems.put(item.getName(), item);
	}
}
