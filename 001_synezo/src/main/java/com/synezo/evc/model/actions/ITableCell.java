/*
 * Describes what a table needs from a cell: its place and span in the table's matrix, its position
 * and size relative to the table, and its look. It also covers cloning and splitting, both tied to
 * a given table.
 */
package com.synezo.evc.model.actions;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.lookAndFeel.LookNFeel;

/**
 * A cell of a table. It starts at (column, row) and covers colSpan columns and rowSpan rows of
 * the table's matrix; its position is relative to the table.
 */
public interface ITableCell
{
	int getColumn();

	void setColumn(int column);

	int getRow();

	void setRow(int row);

	int getColSpan();

	void setColSpan(int colSpan);

	int getRowSpan();

	void setRowSpan(int rowSpan);

	EVCPoint getPosition();

	void setPosition(EVCPoint position);

	EVCDimension getSize();

	void setSize(EVCDimension size);

	LookNFeel getLookNFeel();

	AbstractTable getParent();

	/** A copy of the cell (with its content) for the given table. */
	ITableCell getClone(AbstractTable table);

	/** Splits the cell in two side by side cells. */
	void splitVertically();

	/** Splits the cell in two cells, one above the other. */
	void splitHorizontally();
}
