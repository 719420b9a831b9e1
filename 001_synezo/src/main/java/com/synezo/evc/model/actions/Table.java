/*
 * Supplies AbstractTable with Cell objects for its grid, each created at the default cell width
 * and height.
 */
package com.synezo.evc.model.actions;

/** A table whose cells hold items ({@link Cell}). */
public class Table extends AbstractTable
{
	public Table(AbstractItemGroup parentItemGroup, int numColumns, int numRows)
	{
		super(parentItemGroup, numColumns, numRows);
	}

	@Override
	protected ITableCell createCell(int column, int row)
	{
		Cell cell = new Cell(this, column, row);
		cell.setSize(DEFAULT_CELL_WIDTH, DEFAULT_CELL_HEIGHT);
		return cell;
	}
}
