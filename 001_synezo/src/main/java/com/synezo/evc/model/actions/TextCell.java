/*
 * A rich-text cell of a table, placed at a column and a row and spanning colSpan by rowSpan cells,
 * both starting at 1. It sits in its table's parent group and hands splitting to the table.
 * getClone rebinds the copy to another table.
 */
package com.synezo.evc.model.actions;

/** A cell of a {@link TextTable}: a rich text covering a rectangle of the table. */
public class TextCell extends RichText implements ITableCell
{
	private AbstractTable parent;
	private int column, row, colSpan = 1, rowSpan = 1;

	public TextCell(AbstractTable parent, int column, int row)
	{
		super(parent.getParentItemGroup());
		this.parent = parent;
		this.column = column;
		this.row = row;
	}

	public AbstractTable getParent()
	{
		return parent;
	}

	public int getColumn()
	{
		return column;
	}

	public void setColumn(int column)
	{
		this.column = column;
	}

	public int getRow()
	{
		return row;
	}

	public void setRow(int row)
	{
		this.row = row;
	}

	public int getColSpan()
	{
		return colSpan;
	}

	public void setColSpan(int colSpan)
	{
		this.colSpan = colSpan;
	}

	public int getRowSpan()
	{
		return rowSpan;
	}

	public void setRowSpan(int rowSpan)
	{
		this.rowSpan = rowSpan;
	}

	public void splitVertically()
	{
		parent.splitVertically(this);
	}

	public void splitHorizontally()
	{
		parent.splitHorizontally(this);
	}

	public TextCell getClone(AbstractTable table)
	{
		// The group-based clone takes no table, so the copy's table is set afterwards.
		TextCell copy = (TextCell) getClone(table.getParentItemGroup());
		copy.parent = table;
		return copy;
	}
}
