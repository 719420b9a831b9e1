package com.synezo.evc.operations.actions.tables;

import com.synezo.evc.model.actions.AbstractTable;
import com.synezo.evc.model.actions.ITableCell;
import com.synezo.evc.model.actions.ItemGroup;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.List;

/**
 * Selects every cell of the row of the selected cell. Selection is not undone.
 */
public class SelectRowOperation extends Operation {

	private ITableCell selectedCell;

	public SelectRowOperation(AbstractModel model) {
		super(model);
		if (model instanceof ItemGroup) {
			selectedCell = ((ItemGroup) model).getCell();
		} else if (model instanceof ITableCell) {
			selectedCell = (ITableCell) model;
		}
	}

	public boolean isExecutable() {
		return selectedCell != null;
	}

	@Override
	public boolean canExecute() {
		return isExecutable();
	}

	@Override
	public List getExtraModels() {
		return new ArrayList<OperationParameter>();
	}

	@Override
	public String getDescription() {
		return "selectRow";
	}

	@Override
	public int checkParameters(List<OperationParameter> parameters) {
		AbstractTable table = selectedCell.getParent();
		List<ITableCell> cells = new ArrayList<ITableCell>();
		for (int column = 0; column < table.getNumColumns(); column++) {
			SelectColumnOperation.addCell(cells, table.getCells().get(column, selectedCell.getRow()));
		}
		SelectColumnOperation.select(cells);
		return 0;
	}
}
