/*
 * Shares the bookkeeping for inserting a table column or row. The constructor finds the selected
 * cell and its table, and checkParameters validates before handing over to applyWithParameters. A
 * subclass's insertion must be preceded by prepareInsertion and followed by updateReferences.
 * revertInsertion rebuilds the grid and puts the original cell and line objects back, with the
 * geometry saved in a table clone. releaseReferences puts back the objects recorded after the
 * insertion. The applied flag drives both isReadOnly and revertInsertion.
 */
package com.synezo.evc.operations.actions.tables;

import com.synezo.evc.model.actions.AbstractTable;
import com.synezo.evc.model.actions.ITableCell;
import com.synezo.evc.model.actions.ItemGroup;
import com.synezo.evc.model.actions.Table;
import com.synezo.evc.model.actions.TableLine;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.matrix.Matrix;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.List;

/**
 * Inserts a column or a row next to the selected cell. Before the insertion the table is cloned
 * and its cells and lines are kept (prepareInsertion); after it the new structure is kept
 * (updateReferences). Undo puts back the old structure, redo the new one. Subclasses implement
 * applyWithParameters, createParameters, undo, redo, getTypeName and getMenuOrder.
 */
public abstract class AbstractNewColumnRowOperation extends Operation {

	protected ITableCell selectedCell;
	protected AbstractTable parentTable;
	/** Whether the last run really inserted. */
	protected boolean applied;

	private AbstractTable tableClone;
	private Matrix<ITableCell> cellsBefore;
	private Matrix<ITableCell> cellsAfter;
	private List<TableLine> rowLinesBefore;
	private List<TableLine> colLinesBefore;
	private List<TableLine> rowLinesAfter;
	private List<TableLine> colLinesAfter;

	public AbstractNewColumnRowOperation(AbstractModel model) {
		super(model);
		// An ItemGroup stands for the cell it belongs to. Any other model leaves selectedCell and
		// parentTable null, so canExecute is false and checkParameters returns -2.
		if (model instanceof ItemGroup) {
			selectedCell = ((ItemGroup) model).getCell();
		} else if (model instanceof ITableCell) {
			selectedCell = (ITableCell) model;
		}
		if (selectedCell != null) {
			parentTable = selectedCell.getParent();
		}
	}

	/** Applicable to a single selected cell of a table that is not a Table. */
	public boolean isEnabledFor(List models) {
		return models.size() == 1 && canExecute();
	}

	@Override
	public boolean canExecute() {
		// Tables of the concrete Table class are excluded; only other AbstractTable kinds accept
		// the insertion.
		return selectedCell != null && !(selectedCell.getParent() instanceof Table);
	}

	@Override
	public int checkParameters(List<OperationParameter> parameters) {
		if (!validateParameters(parameters)) {
			return -2;
		}
		return applyWithParameters(parameters);
	}

	protected boolean validateParameters(List p) {
		return selectedCell != null;
	}

	protected boolean checkColumnParameters(List p) {
		// A cell with column or row index 0 passes; a negative index such as -1 fails.
		return selectedCell.getColumn() >= 0;
	}

	protected boolean checkRowParameters(List p) {
		return selectedCell.getRow() >= 0;
	}

	/** The table may not grow beyond 9999 pixels wide or to 50 columns. */
	protected boolean isColumnInsertionBlocked() {
		// Example: a 9800-pixel-wide table with a 250-pixel-wide selected cell gives 10050 and is
		// blocked. A table that already has 50 columns is blocked whatever its width.
		return parentTable.getLookNFeel().getDimensionStyle().getWidth()
				+ selectedCell.getLookNFeel().getDimensionStyle().getWidth() > 9999 || parentTable.getNumColumns() == 50;
	}

	/** The table may not grow beyond 9999 pixels high or to 50 rows. */
	protected boolean isRowInsertionBlocked() {
		// Same rule for heights and rows: 9900 plus a 150-pixel-high cell is 10050, which blocks.
		return parentTable.getLookNFeel().getDimensionStyle().getHeight()
				+ selectedCell.getLookNFeel().getDimensionStyle().getHeight() > 9999 || parentTable.getNumRows() == 50;
	}

	@Override
	public boolean isReadOnly() {
		// True only once an insertion has actually happened.
		return applied;
	}

	protected void prepareInsertion() {
		// Must run before the table changes. The clone supplies the column, row, spans, position
		// and size that revertInsertion copies back later, while cellsBefore and the line lists
		// keep the original objects.
		tableClone = parentTable.getClone(parentTable.getParentItemGroup());
		tableClone.freeId();
		cellsBefore = copyCells();
		rowLinesBefore = new ArrayList<TableLine>(parentTable.getTableLineRows());
		colLinesBefore = new ArrayList<TableLine>(parentTable.getTableLineCols());
	}

	protected void updateReferences() {
		// Must run after the insertion, so cellsAfter and the line lists hold the objects that
		// releaseReferences puts back on redo.
		cellsAfter = copyCells();
		rowLinesAfter = new ArrayList<TableLine>(parentTable.getTableLineRows());
		colLinesAfter = new ArrayList<TableLine>(parentTable.getTableLineCols());
	}

	protected void notifyInsertion() {
		parentTable.getCanvasObject().firePropertyChange("_property", null, null);
		parentTable.firePropertyChange("_children", null, null);
		parentTable.firePropertyChange("selectItem", null, null);
	}

	/** Puts back the cells, spans and lines the table had before the insertion. */
	protected void revertInsertion() {
		if (!applied) {
			return;
		}
		// Empties the grid by removing as many columns and rows as it has, then regrows it to the
		// clone's size so indices line up with cellsBefore.
		parentTable.getCells().removeColumns(parentTable.getCells().cols);
		parentTable.getCells().removeRows(parentTable.getCells().rows);
		parentTable.getTableLineRows().clear();
		parentTable.getTableLineCols().clear();
		for (int i = 0; i < tableClone.getCells().cols; i++) {
			parentTable.getCells().addColumn();
		}
		for (int i = 0; i < tableClone.getCells().rows; i++) {
			parentTable.getCells().addRow();
		}
		for (int c = 0; c < parentTable.getNumColumns(); c++) {
			for (int r = 0; r < parentTable.getNumRows(); r++) {
				// The original cell object is reused, so holders of it stay valid; only its
				// geometry is taken from the clone at the same index.
				ITableCell cell = cellsBefore.get(c, r);
				ITableCell clone = (ITableCell) tableClone.getCells().get(c, r);
				cell.setColumn(clone.getColumn());
				cell.setRow(clone.getRow());
				cell.setColSpan(clone.getColSpan());
				cell.setRowSpan(clone.getRowSpan());
				cell.setPosition(clone.getPosition());
				cell.setSize(clone.getSize());
				parentTable.getCells().set(c, r, cell);
			}
		}
		// Lines are matched to clone lines by index, so the clone must have at least as many lines
		// as each saved list.
		restoreLines(colLinesBefore, tableClone.getTableLineCols(), parentTable.getTableLineCols());
		restoreLines(rowLinesBefore, tableClone.getTableLineRows(), parentTable.getTableLineRows());
		parentTable.restoreId();
		notifyInsertion();
	}

	/** After a redo inserted again, puts back the very cells and lines of the first insertion. */
	protected void releaseReferences() {
		parentTable.freeId();
		for (int c = 0; c < parentTable.getNumColumns(); c++) {
			for (int r = 0; r < parentTable.getNumRows(); r++) {
				// Assumes the table is back at its post-insertion size, so every index exists in
				// cellsAfter.
				parentTable.getCells().set(c, r, cellsAfter.get(c, r));
			}
		}
		parentTable.getTableLineRows().clear();
		parentTable.getTableLineRows().addAll(rowLinesAfter);
		parentTable.getTableLineCols().clear();
		parentTable.getTableLineCols().addAll(colLinesAfter);
		parentTable.restoreId();
		notifyInsertion();
	}

	private Matrix<ITableCell> copyCells() {
		// Copies references only, into a matrix sized to the table's current column and row
		// counts.
		Matrix<ITableCell> cells = new Matrix<ITableCell>(parentTable.getNumColumns(), parentTable.getNumRows());
		for (int c = 0; c < parentTable.getNumColumns(); c++) {
			for (int r = 0; r < parentTable.getNumRows(); r++) {
				cells.set(c, r, (ITableCell) parentTable.getCells().get(c, r));
			}
		}
		return cells;
	}

	private static void restoreLines(List<TableLine> lines, List<TableLine> cloneLines, List<TableLine> target) {
		for (int i = 0; i < lines.size(); i++) {
			TableLine line = lines.get(i);
			TableLine clone = cloneLines.get(i);
			line.setColumn(clone.getColumn());
			line.setRow(clone.getRow());
			line.setPosition(clone.getPosition());
			target.add(line);
		}
	}
}
