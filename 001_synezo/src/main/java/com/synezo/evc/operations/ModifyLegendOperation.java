/*
 * Replaces every item of a legend with items built from colour parameters, and can undo and redo
 * that. checkParameters removes the originals and adds one new item per parameter. It hands each
 * matched original over to its replacement. getKind swaps the new items back out for the
 * originals, and getFlags swaps them in again. getFlags relies on newItems, which only getKind
 * fills.
 */
package com.synezo.evc.operations;

import com.synezo.evc.model.legend.Legend;
import com.synezo.evc.model.legend.LegendItem;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.Pair;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.graphics.RGB;

public class ModifyLegendOperation extends Operation
{

	private Legend legend;

	/**
	 * originalItems is filled by checkParameters.
	 */
	private ArrayList<LegendItem> originalItems = new ArrayList<LegendItem>();
	/**
	 * newItems is filled by getKind and emptied by getFlags.
	 */
	private ArrayList<LegendItem> newItems = new ArrayList<LegendItem>();
	/** Each new item with the original it replaces: the one named as the parameter's default value, else as the parameter. */
	private Map<LegendItem, LegendItem> replaced = new HashMap<LegendItem, LegendItem>();

	public ModifyLegendOperation(AbstractModel svm)
	{
		super(svm);
	}

	public ModifyLegendOperation(Legend legend)
	{
		super(null);
		this.legend = legend;
	}

	@Override
	public int checkParameters(List<OperationParameter> parameters)
	{
		// Guardamos los originales
		originalItems.addAll(legend.getLegendItems());
		for (LegendItem litem : originalItems)
		{
			legend.removeLegendItem(litem);
		}

		// Creamos los nuevos items
		for (OperationParameter param : parameters)
		{
			String name = param.getName();
			// Each parameter's value must be an RGB at this point; the parameter's name becomes
			// the new item's name.
			RGB color = (RGB) param.getValue();
			LegendItem item = new LegendItem(name, color.red, color.green, color.blue);
			legend.addLegendItem(item);
			for (LegendItem original : originalItems)
			{
				// Example: a parameter named Urgent with default value High matches the original
				// High, so Urgent takes over from High through handOver.
				if (original.getName().equals(param.getDefaultValue() != null ? param.getDefaultValue() : name))
				{
					replaced.put(item, original);
					legend.handOver(original, item);
					break;
				}
			}
			// Items with no matching original are still added and updated, just without a
			// hand-over.
			item.updateLegendItem();
		}

		return 0;
	}

	@Override
	public int getKind()
	{
		// Everything now in the legend is taken as the new set, so getFlags can re-add exactly
		// these items.
		newItems.addAll(legend.getLegendItems());
		for (LegendItem litem : newItems)
		{
			legend.removeLegendItem(litem);
		}
		for (Map.Entry<LegendItem, LegendItem> entry : replaced.entrySet())
		{
			// Hand-over runs from each new item back to the original it replaced, the reverse of
			// checkParameters.
			legend.handOver(entry.getKey(), entry.getValue());
		}
		for (LegendItem litem : originalItems)
		{
			legend.addLegendItem(litem);
			litem.updateLegendItem();
		}
		return 0;
	}

	@Override
	public int getFlags()
	{
		for (LegendItem litem : originalItems)
		{
			legend.removeLegendItem(litem);
		}
		for (Map.Entry<LegendItem, LegendItem> entry : replaced.entrySet())
		{
			legend.handOver(entry.getValue(), entry.getKey());
		}
		for (LegendItem litem : newItems)
		{
			legend.addLegendItem(litem);
			litem.updateLegendItem();
		}
		// Cleared so the next getKind collects a fresh set instead of appending duplicates.
		newItems.clear();
		return 0;
	}

	@Override
	public List<OperationParameter> getExtraModels()
	{
		LinkedList<OperationParameter> params = new LinkedList<OperationParameter>();

		Collection<LegendItem> items = legend.getLegendItems();
		for (LegendItem li : items)
		{
			OperationParameter param = new OperationParameter();
			param.setName(li.getName());
			// Each parameter starts with its item's name and a Pair of that name and the item's
			// colour.
			param.setValue(new Pair(li.getName(), new RGB(li.getRed(), li.getGreen(), li.getBlue())));
			params.add(param);
		}

		return params;
	}

	@Override
	public boolean isReadOnly()
	{
		return true;
	}
}
