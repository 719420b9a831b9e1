package com.synezo.evc.operations;

import com.synezo.evc.model.legend.LegendItem;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.ICategorizableItem;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves items to newLegend. checkParameters applies the change and getKind undoes it. Every item
 * must implement ICategorizableItem and extend AbstractModel.
 */
public class ChangeCategoryOperation extends Operation
{

	private List<Object> items;
	private LegendItem newLegend;

	public ChangeCategoryOperation(AbstractModel svm)
	{
		super(svm);
	}

	public ChangeCategoryOperation(List<Object> items, LegendItem newLegend)
	{
		super(null);
		this.items = items;
		this.newLegend = newLegend;
	}

	private List<LegendItem> previousLegends;

	@Override
	public int checkParameters(List<OperationParameter> parameters)
	{
		// previousLegends matches items by index, and getKind relies on that order to restore each
		// item.
		previousLegends = new ArrayList<LegendItem>(items.size());
		for (Object o : items)
		{
			ICategorizableItem item = (ICategorizableItem) o;
			LegendItem leg = item.getLegend();
			previousLegends.add(leg);

			item.setLegend(newLegend);
			// A null legend means the item had no category, and an item already in newLegend stays in it.
			if (leg != null && leg != newLegend)
			{
				leg.removeCategorizableItem(item);
			}
			((AbstractModel) item).firePropertyChange("_categoryChanged", null, null);
		}

		return 0;
	}

	@Override
	public int getKind()
	{
		int i = 0;
		// Restores each item's earlier legend by position and then detaches it from newLegend, unless
		// that was its legend before.
		for (LegendItem leg : previousLegends)
		{
			ICategorizableItem item = (ICategorizableItem) items.get(i);
			item.setLegend(leg);
			if (newLegend != null && newLegend != leg)
			{
				newLegend.removeCategorizableItem(item);
			}
			i++;
		}

		for (Object o : items)
		{
			AbstractModel item = (AbstractModel) o;
			item.firePropertyChange("_categoryChanged", null, null);
		}
		return 0;
	}
}
