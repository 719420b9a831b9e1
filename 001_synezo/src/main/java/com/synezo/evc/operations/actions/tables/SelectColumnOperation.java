/*
 * Selects the whole column of the selected cell by walking every row at that cell's column.
 */
package com.synezo.evc.operations.actions.tables;

import com.synezo.evc.model.actions.AbstractTable;
import com.synezo.evc.model.actions.ITableCell;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

import java.util.List;

/**
 * Selects every cell of the column of the selected cell. Selection is not undone.
 */
public class SelectColumnOperation extends SelectCellsOperation {

	public SelectColumnOperation(AbstractModel model) {
		super(model);
	}

	@Override
	public String getDescription() {
		return "selectColumnTable";
	}

	@Override
	protected void addCells(List<ITableCell> cells, AbstractTable table) {
		// Top to bottom, so the cell in row 0 replaces the selection and the rows below are added.
		for (int row = 0; row < table.getNumRows(); row++) {
			addCell(cells, table.getCells().get(selectedCell.getColumn(), row));
		}
	}
}
