/*
 * Selects the whole row of the selected cell by walking every column at that cell's row.
 */
package com.synezo.evc.operations.actions.tables;

import com.synezo.evc.model.actions.AbstractTable;
import com.synezo.evc.model.actions.ITableCell;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

import java.util.List;

/**
 * Selects every cell of the row of the selected cell. Selection is not undone.
 */
public class SelectRowOperation extends SelectCellsOperation {

	public SelectRowOperation(AbstractModel model) {
		super(model);
	}

	@Override
	public String getDescription() {
		return "selectRowTable";
	}

	@Override
	protected void addCells(List<ITableCell> cells, AbstractTable table) {
		// Left to right, so the cell in column 0 replaces the selection and the columns to its
		// right are added.
		for (int column = 0; column < table.getNumColumns(); column++) {
			addCell(cells, table.getCells().get(column, selectedCell.getRow()));
		}
	}
}
