/*
 * A rectangle of a table that holds items, keeping its place in the table's matrix and leaving
 * splitting to the table it belongs to. Its parent item group is the table's, both when built and
 * when cloned into another table.
 */
package com.synezo.evc.model.actions;

/** A cell of a {@link Table}: an item container covering a rectangle of the table. */
public class Cell extends ItemContainer implements ITableCell
{
	private AbstractTable parent;
	/**
	 * Spans start at 1, so a new cell covers just its own column and row.
	 */
	private int column, row, colSpan = 1, rowSpan = 1;

	public Cell(AbstractTable parent, int column, int row)
	{
		this.parent = parent;
		this.column = column;
		this.row = row;
		this.parentItemGroup = parent.getParentItemGroup();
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

	public Cell getClone(AbstractTable table)
	{
		// copyModel duplicates the cell and its content; the links are then pointed at the target
		// table.
		Cell copy = (Cell) copyModel();
		copy.parent = table;
		copy.parentItemGroup = table.getParentItemGroup();
		return copy;
	}
}
