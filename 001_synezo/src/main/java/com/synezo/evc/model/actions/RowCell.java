package com.synezo.evc.model.actions;

/** A cell (column) of a row of a data list; it holds the items shown in that column. */
public class RowCell extends ItemContainer
{
	private Row row;

	public RowCell(Row row)
	{
		this.row = row;
		this.parentItemGroup = row.getParentItemGroup();
	}

	public Row getRow()
	{
		return row;
	}

	/** A copy of the cell and its items for the row. */
	public RowCell getClone(Row row)
	{
		RowCell copy = (RowCell) copyModel();
		copy.row = row;
		copy.parentItemGroup = row.getParentItemGroup();
		return copy;
	}
}
