/*
 * Holds the ordered categories of one element kind; handOver moves every element of one category
 * into another and keeps each element's own legend reference in step.
 */
package com.synezo.evc.model.legend;

import com.synezo.siteXmlDef.Igu.model.ICategorizableItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The categories (legend items) that one kind of element can be put in. */
public class Legend
{
	private String id;
	private List<LegendItem> legendItems = new ArrayList<LegendItem>();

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

	public void addLegendItem(LegendItem item)
	{
		legendItems.add(item);
	}

	public void removeLegendItem(LegendItem item)
	{
		legendItems.remove(item);
	}

	/** Puts the items of a category into the category that replaces it. */
	public void handOver(LegendItem replaced, LegendItem item)
	{
		// Elements already in the target are skipped by addCategorizableItem; the replaced
		// category stays in this legend until removeLegendItem is called.
		for (ICategorizableItem categorized : replaced.getCategorizableItems())
		{
			categorized.setLegend(item);
			item.addCategorizableItem(categorized);
		}
		// Cleared after the loop so that the list is not changed while it is being iterated.
		replaced.getCategorizableItems().clear();
	}
}
