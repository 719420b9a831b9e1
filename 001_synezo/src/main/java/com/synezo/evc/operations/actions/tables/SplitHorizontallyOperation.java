/*
 * Splits the selected cell horizontally after keeping a clone of its table in clonedTable. It asks
 * for no extra parameters.
 */
package com.synezo.evc.operations.actions.tables;

import com.synezo.evc.model.actions.Table;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.IDUtils;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Split horizontally operation for a cell in a table.
 */
public class SplitHorizontallyOperation extends SplitOperation
{
	public SplitHorizontallyOperation(AbstractModel model)
	{
		super(model);
	}

	@Override
	public int getStatus()
	{
		return 16;
	}

	@Override
	public String getDescription()
	{
		return "splitHorizontally";
	}

	@Override
	public List<OperationParameter> getExtraModels()
	{
		// No parameters are asked for before checkParameters runs.
		List<OperationParameter> params = new ArrayList<OperationParameter>();
		return params;
	}

	@Override
	public int checkParameters(List<OperationParameter> parameters)
	{
		// A table of type Table is refused with result 2 before anything changes.
		if(table instanceof Table)
		{
			return 2;
		}

        // The clone is taken before splitHorizontally, so clonedTable holds the pre-split layout
        // that undo restores.
        clonedTable = table.getClone(table.getParentItemGroup());
        // The clone's own id is released, and IDUtils.cloneIds then runs from the table to the
        // clone, the same two steps MergeCellsOperation takes.
        clonedTable.freeId();
		IDUtils.cloneIds(table, clonedTable);

        // The split acts on the selected cell, not on the table. The table only receives the
        // change event below.
        selectedCell.splitHorizontally();

	    // Tells the table's listeners that its children changed after the split.
	    table.firePropertyChange("_children", null, null);

		return 0;
	}
}
