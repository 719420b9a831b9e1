/*
 * A column cell of a data list row, linked back to its row and sharing the row's parent item
 * group. getClone copies the cell and its items for another row and rebinds both links, so the
 * copy belongs to that row.
 */
package com.synezo.evc.model.actions;

import com.synezo.evc.model.ILnFComponent.LnFComponentType;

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

	/** A column looks like a table cell. */
	@Override
	public LnFComponentType getLnFComponentType()
	{
		return LnFComponentType.CELL;
	}

	/** A copy of the cell and its items for the row. */
	public RowCell getClone(Row row)
	{
		RowCell copy = (RowCell) copyModel();
		copy.row = row;
		// Taken from the new row so the copy sits in that row's group.
		copy.parentItemGroup = row.getParentItemGroup();
		return copy;
	}
}
