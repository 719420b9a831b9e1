/*
 * Builds one simulated copy of a data row for a record index. It copies the model row's size and,
 * cell by cell, the cells' items and sizes into RowCellInstance objects.
 */
package com.synezo.evc.model.actions;

import com.synezo.evc.model.actions.interfaces.IItem;

/** The data row of a list shown for one record (while simulating). */
public class RowInstance extends Row
{
	private Row modelRow;
	private int rowInstancePosition;

	public RowInstance(Row modelRow, int rowInstancePosition)
	{
		super(modelRow.getGridView());
		this.modelRow = modelRow;
		this.rowInstancePosition = rowInstancePosition;
		setSize(modelRow.getSize());
		for (RowCell cell : modelRow.getCellList())
		{
			RowCellInstance cellInstance = new RowCellInstance(this);
			for (IItem item : cell.getIItems())
			{
				// Items are cloned into the new cell's group, so the instance holds its own item
				// objects.
				cellInstance.addIItem(item.getClone(cellInstance.getItemGroup()));
			}
			cellInstance.setSize(cell.getSize());
			// Added straight to the list, which skips addCelltoList and its "_children" event.
			getCellList().add(cellInstance);
		}
	}

	/** The data row this instance repeats. */
	public Row getModelRow()
	{
		return modelRow;
	}

	/** Index of the record shown. */
	public int getRowInstancePosition()
	{
		return rowInstancePosition;
	}
}
