/*
 * Selects a set of cells taken from the table of one chosen cell. The constructor finds that cell,
 * and subclasses choose the cells through addCells. checkParameters gathers them and sends one
 * selection event per cell. The first event replaces the selection and the later ones add to it.
 */
package com.synezo.evc.operations.actions.tables;

import com.synezo.evc.model.actions.AbstractTable;
import com.synezo.evc.model.actions.Cell;
import com.synezo.evc.model.actions.ITableCell;
import com.synezo.evc.model.actions.ItemGroup;
import com.synezo.evc.model.actions.TextCell;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.List;

/**
 * Selects cells of the table of the selected cell. Selection is not undone.
 */
public abstract class SelectCellsOperation extends Operation {

	/**
	 * Stays null when the model is neither an ItemGroup nor an ITableCell, and then the operation
	 * cannot execute.
	 */
	protected ITableCell selectedCell;

	protected SelectCellsOperation(AbstractModel model) {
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
	public int checkParameters(List<OperationParameter> parameters) {
		List<ITableCell> cells = new ArrayList<ITableCell>();
		// The table searched is always the parent of the selected cell.
		addCells(cells, selectedCell.getParent());
		select(cells);
		return 0;
	}

	/** Adds the cells to select, in order, with addCell. */
	protected abstract void addCells(List<ITableCell> cells, AbstractTable table);

	/**
	 * Skips null positions, and keeps a cell returned at several positions once, at its first
	 * place.
	 */
	static void addCell(List<ITableCell> cells, ITableCell cell) {
		if (cell != null && !cells.contains(cell)) {
			cells.add(cell);
		}
	}

	/** The first cell replaces the selection, the others are added to it. */
	static void select(List<ITableCell> cells) {
		for (int i = 0; i < cells.size(); i++) {
			AbstractModel model = null;
			// A Cell is selected through its item group and a TextCell through itself. Any other
			// cell type fires no event.
			if (cells.get(i) instanceof Cell) {
				model = ((Cell) cells.get(i)).getItemGroup();
			} else if (cells.get(i) instanceof TextCell) {
				model = (TextCell) cells.get(i);
			}
			if (model != null) {
				// The flag is false only for index 0. For three cells the values are false, true,
				// true, so the first event replaces the selection.
				model.firePropertyChange("selectEvent", null, i > 0);
			}
		}
	}
}
