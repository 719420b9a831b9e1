/*
 * Something that carries one legend category, read and replaced through the get and set pair.
 */
package com.synezo.siteXmlDef.Igu.model;

import com.synezo.evc.model.legend.LegendItem;

/**
 * Element that can be put in a legend category.
 */
public interface ICategorizableItem {

	LegendItem getLegend();

	void setLegend(LegendItem legend);
}
