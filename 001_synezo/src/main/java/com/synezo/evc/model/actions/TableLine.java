/*
 * A draggable divider between the columns or rows of a table, holding its pair of indices, a
 * position and a size. The position and size setters store copies and fire "_layout" events.
 * getClone builds a new line for another table with copied geometry, and the line always reports a
 * null id.
 */
package com.synezo.evc.model.actions;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

/**
 * A line between two columns (or two rows) of a table, dragged to resize them. A column line
 * with column i lies between columns i and i + 1; a row line with row i between rows i and i + 1.
 */
public class TableLine extends AbstractModel
{
	private AbstractTable parent;
	/**
	 * True for a line between columns; isRow returns its negation.
	 */
	private boolean column;
	/**
	 * Both indices are kept for either kind of line, and their setters change them without firing
	 * an event.
	 */
	private int columnIndex, rowIndex;
	private EVCPoint position = new EVCPoint(0, 0);
	private EVCDimension size = new EVCDimension(0, 0);

	public TableLine(AbstractTable parent, boolean column, int columnIndex, int rowIndex)
	{
		this.parent = parent;
		this.column = column;
		this.columnIndex = columnIndex;
		this.rowIndex = rowIndex;
	}

	@Override
	public String getId()
	{
		return null;
	}

	public AbstractTable getParent()
	{
		return parent;
	}

	public boolean isColumn()
	{
		return column;
	}

	public boolean isRow()
	{
		return !column;
	}

	public int getColumn()
	{
		return columnIndex;
	}

	public void setColumn(int columnIndex)
	{
		this.columnIndex = columnIndex;
	}

	public int getRow()
	{
		return rowIndex;
	}

	public void setRow(int rowIndex)
	{
		this.rowIndex = rowIndex;
	}

	public EVCPoint getPosition()
	{
		return position;
	}

	public void setPosition(EVCPoint position)
	{
		// Stores a copy so later changes to the caller's point do not move the line; the event
		// still carries the caller's object.
		this.position = position.getCopy();
		firePropertyChange("_layout", null, position);
	}

	public EVCDimension getSize()
	{
		return size;
	}

	public void setSize(EVCDimension size)
	{
		this.size = size.getCopy();
		firePropertyChange("_layout", null, size);
	}

	/** A copy for the given table. */
	public TableLine getClone(AbstractTable table)
	{
		// Built with the constructor rather than copyModel, so only the kind, the indices, the
		// position and the size carry over.
		TableLine copy = new TableLine(table, column, columnIndex, rowIndex);
		copy.position = position.getCopy();
		copy.size = size.getCopy();
		return copy;
	}
}
