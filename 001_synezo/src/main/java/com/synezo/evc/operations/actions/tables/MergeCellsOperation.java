/*
 * Merges cells of the inherited table into one. setModels must run first, because it is the only
 * place that fills cellsToMerge. canExecute then needs at least two of those cells.
 * checkParameters clones the table and only then calls merge on it.
 */
package com.synezo.evc.operations.actions.tables;

import com.synezo.evc.model.actions.ITableCell;
import com.synezo.evc.model.actions.ItemGroup;
import com.synezo.evc.model.actions.Table;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.IDUtils;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * Merges the selected cells of a table into one. Undo and redo work like a split: the table
 * structure is restored from the clone taken before the merge.
 */
public class MergeCellsOperation extends SplitOperation {

	/**
	 * Distinct cells of this operation's table, kept in the order setModels met them.
	 */
	private List<ITableCell> cellsToMerge = new ArrayList<ITableCell>();

	public MergeCellsOperation(AbstractModel model) {
		super(model);
	}

	/**
	 * Keeps the cells of the given models (cells or the item groups of cells) that belong to the
	 * same table as this operation's cell.
	 */
	public void setModels(List models) {
		// Cleared first, so each call replaces the earlier choice instead of adding to it.
		cellsToMerge.clear();
		for (Object model : models) {
			ITableCell cell = null;
			if (model instanceof ItemGroup) {
				cell = ((ItemGroup) model).getCell();
			} else if (model instanceof ITableCell) {
				cell = (ITableCell) model;
			}
			// Cells of another table are dropped, and nothing is kept while table is null. Because
			// of the contains check, a cell chosen both directly and through its item group counts
			// once. Two such entries therefore give size 1, and canExecute stays false.
			if (cell != null && table != null && cell.getParent() == table && !cellsToMerge.contains(cell)) {
				cellsToMerge.add(cell);
			}
		}
	}

	/** At least two cells of the same table, which must not be a Table. */
	@Override
	public boolean canExecute() {
		return super.canExecute() && !(table instanceof Table) && cellsToMerge.size() > 1;
	}

	@Override
	public int getStatus() {
		return 18;
	}

	@Override
	public String getDescription() {
		return "mergeCells";
	}

	@Override
	public List<OperationParameter> getExtraModels() {
		return new ArrayList<OperationParameter>();
	}

	@Override
	public int checkParameters(List<OperationParameter> parameters) {
		// A table of type Table returns 2 before anything is cloned or merged.
		if (table instanceof Table) {
			return 2;
		}
		// The clone is made before merge changes the table, so clonedTable holds the layout with
		// the cells still apart.
		clonedTable = table.getClone(table.getParentItemGroup());
		clonedTable.freeId();
		IDUtils.cloneIds(table, clonedTable);

		table.merge(cellsToMerge);

		// Fired after the merge, so listeners of the table see the new set of children.
		table.firePropertyChange("_children", null, null);
		return 0;
	}
}
