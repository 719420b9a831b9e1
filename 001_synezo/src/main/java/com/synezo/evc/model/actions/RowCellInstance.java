/*
 * Stores a RowInstance as its row, which is what lets getRowInstance cast the result of getRow.
 */
package com.synezo.evc.model.actions;

/** The cell of a row instance: a copy of a cell of the data row shown for one record. */
public class RowCellInstance extends RowCell
{
	public RowCellInstance(RowInstance rowInstance)
	{
		super(rowInstance);
	}

	public RowInstance getRowInstance()
	{
		return (RowInstance) getRow();
	}
}
