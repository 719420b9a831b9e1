/*
 * createCell gives each requested cell as a text cell at its column and row, sized to the default
 * cell width and height.
 */
package com.synezo.evc.model.actions;

/** A table whose cells are texts ({@link TextCell}). */
public class TextTable extends AbstractTable
{
	public TextTable(AbstractItemGroup parentItemGroup, int numColumns, int numRows)
	{
		super(parentItemGroup, numColumns, numRows);
	}

	@Override
	protected ITableCell createCell(int column, int row)
	{
		TextCell cell = new TextCell(this, column, row);
		cell.setSize(DEFAULT_CELL_WIDTH, DEFAULT_CELL_HEIGHT);
		return cell;
	}
}
