package com.synezo.evc.operations.actions.tables;

import com.synezo.evc.model.actions.AbstractTable;
import com.synezo.evc.model.actions.ITableCell;
import com.synezo.evc.model.actions.ItemGroup;
import com.synezo.evc.model.actions.TableLine;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.matrix.Matrix;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.List;

/**
 * Split operation for a cell in a table.
 * <p>
 * This operation holds a cloned structure of the table when splitting so it can undo then redo the operation without losing information.
 * </p>
 */
public abstract class SplitOperation extends Operation
{
	protected ITableCell selectedCell;
	protected AbstractTable table;
	/** clone of the table needed to undo and redo */
	protected AbstractTable clonedTable;
	/** matrix of cells */
	protected Matrix<ITableCell> cells;
	/** saved matrix of cells */
	protected Matrix<ITableCell> savedCells;
	/** clone of the stored cells */
	protected Matrix<ITableCell> clonedCells;

	/** list of rows of the table */
	protected List rowLines;
	protected List savedRowLines;
	/** list of columns of the table */
	protected List colLines;
	protected List savedColLines;
	/** clones of the saved lines, column lines first, keeping their post-split properties */
	protected List<TableLine> clonedLines;

	/** number of columns in the table */
	private int columnCount;
	/** number of rows in the table*/
	private int rowCount;


	/**
	 * The model may be an ItemGroup, whose cell is used, or the cell itself. For any other model
	 * selectedCell stays null, all later fields stay null too, and canExecute reports false.
	 */
	public SplitOperation(AbstractModel model)
	{
		super(model);

		if(model instanceof ItemGroup)
			selectedCell = ((ItemGroup)model).getCell();
		else if(model instanceof ITableCell)
			selectedCell = (ITableCell)model;

		if(selectedCell == null)
			return;

		table = selectedCell.getParent();

		// This snapshot of the cell objects is taken at construction, before any split, and is
		// indexed by column then row. Undo puts these same objects back into the table.
		cells = new Matrix<ITableCell>(table.getNumColumns(),  table.getNumRows());
		for (int i = 0; i < table.getNumColumns(); i++)
        {
            for (int j = 0; j < table.getNumRows(); j++)
            {
				ITableCell cell = (ITableCell)table.getCells().get( i, j);
                cells.set(i, j, cell);
            }
        }

        // The line lists are copied because undo clears the table's own lists before refilling
        // them, and the copies keep the elements.
        rowLines = new ArrayList();

        rowLines.addAll(table.getTableLineRows());
        colLines = new ArrayList();

        colLines.addAll(table.getTableLineCols());

	}

	@Override
	public boolean canExecute()
	{
		if(selectedCell != null)
			return true;
		else
			return false;
	}

	@Override
	public int getKind()
	{
		// Undo. freeId here is paired with the restoreId call made before the change event.
		table.freeId();

		// These are the post-split dimensions, kept for redo, which rebuilds the matrix to this
		// size.
		columnCount = table.getNumColumns();
	    rowCount = table.getNumRows();

	    savedCells = new Matrix<ITableCell>(columnCount,  rowCount);
	    // The clones keep the post-split column, row, span, position and size. The loop below
	    // rewrites those properties on live cell objects that savedCells may share with the
	    // constructor snapshot. Clones are never placed in the table; only their properties are
	    // read.
	    clonedCells = new Matrix<ITableCell>(columnCount,  rowCount);
    	for (int i = 0; i < columnCount; i++)
        {
            for (int j = 0; j < rowCount; j++)
            {
				ITableCell cell = (ITableCell)table.getCells().get( i, j);
                savedCells.set(i, j, cell);
                clonedCells.set(i, j, (ITableCell)cell.getClone(table));
            }
        }
    	for (int i = 0; i < clonedCells.cols; i++)
        {
            for (int j = 0; j < clonedCells.rows; j++)
            {
            	((GraphicalLook)(ITableCell)clonedCells.get(i, j)).freeId();
            }
        }

        // These are copied for the same reason as in the constructor: the table's lists are
        // cleared next.
        savedRowLines = new ArrayList();
        savedRowLines.addAll(table.getTableLineRows());

        savedColLines = new ArrayList();
        savedColLines.addAll(table.getTableLineCols());

        // The lines are shared with the constructor's lists, whose properties the loops below
        // rewrite, so redo reads their post-split properties from these clones.
        clonedLines = new ArrayList<TableLine>();
        for (Object line : savedColLines)
        {
        	clonedLines.add(((TableLine)line).getClone(table));
        }
        for (Object line : savedRowLines)
        {
        	clonedLines.add(((TableLine)line).getClone(table));
        }

		// Removing as many columns and rows as the matrix holds empties it before it is rebuilt.
		table.getCells().removeColumns(table.getCells().cols );
		table.getCells().removeRows(table.getCells().rows );

        table.getTableLineRows().clear();
        table.getTableLineCols().clear();

		// The rebuilt size comes from clonedTable, which holds the pre-split layout. clonedTable
		// must be set before undo runs, or this throws NullPointerException.
		for (int i = 0; i < clonedTable.getCells().cols; i++)
        {
			table.getCells().addColumn();
        }
		for (int i = 0; i < clonedTable.getCells().rows; i++)
        {
			table.getCells().addRow();
        }

		// This assumes the constructor snapshot and clonedTable have equal dimensions, since both
		// were taken before the split. Each original cell gets back its pre-split geometry.
		for (int i = 0; i < table.getNumColumns(); i++)
        {
            for (int j = 0; j < table.getNumRows(); j++)
            {
				ITableCell cell = (ITableCell)cells.get(i, j);
				ITableCell cellClonedTable = (ITableCell)clonedTable.getCells().get(i, j);

				// copy the position, span and size properties
				cell.setColumn(cellClonedTable.getColumn());
				cell.setRow(cellClonedTable.getRow());
				cell.setColSpan(cellClonedTable.getColSpan());
				cell.setRowSpan(cellClonedTable.getRowSpan());
				cell.setPosition(cellClonedTable.getPosition());
				cell.setSize(cellClonedTable.getSize());
                table.getCells().set(i, j, cell);
            }
        }

        // Lines are matched to the clone by index, so colLines and the clone's column lines must
        // have the same order and length. The same holds for row lines below.
        for (int i = 0; i < colLines.size(); i++)
        {
        	TableLine tableLine = (TableLine)colLines.get(i);
        	TableLine tableLineClonedTable = (TableLine)clonedTable.getTableLineCols().get(i);

			// copy the position properties
			tableLine.setColumn(tableLineClonedTable.getColumn());
			tableLine.setRow(tableLineClonedTable.getRow());
			tableLine.setPosition(tableLineClonedTable.getPosition());

        	table.getTableLineCols().add(tableLine);
        }
    	for (int i = 0; i < rowLines.size(); i++)
        {
    		TableLine tableLine = (TableLine)rowLines.get(i);
    		TableLine tableLineClonedTable = (TableLine)clonedTable.getTableLineRows().get(i);

    		// copy the position properties
    		tableLine.setColumn(tableLineClonedTable.getColumn());
    		tableLine.setRow(tableLineClonedTable.getRow());
    		tableLine.setPosition(tableLineClonedTable.getPosition());

        	table.getTableLineRows().add(tableLine);
        }

        table.restoreId();

        table.firePropertyChange("_children", null, null);

        return 0;
	}

	@Override
	public int getFlags()
	{
		// Redo. After undo the matrix has clonedTable's size, so these counts empty it.
		table.getCells().removeColumns(clonedTable.getCells().cols );
		table.getCells().removeRows(clonedTable.getCells().rows );

        table.getTableLineRows().clear();
        table.getTableLineCols().clear();

		for (int i = 0; i < columnCount; i++)
        {
			table.getCells().addColumn();
        }
		for (int i = 0; i < rowCount; i++)
        {
			table.getCells().addRow();
        }

		// Geometry is read from clonedCells and clonedLines, not savedCells and the saved lines,
		// because undo overwrote it on the shared objects.
		for (int i = 0; i < columnCount; i++)
        {
            for (int j = 0; j < rowCount; j++)
            {
				ITableCell cell = (ITableCell)savedCells.get(i, j);
				ITableCell cellClonedTable = (ITableCell)clonedCells.get(i, j);

				// copy the position, span and size properties
				cell.setColumn(cellClonedTable.getColumn());
				cell.setRow(cellClonedTable.getRow());
				cell.setColSpan(cellClonedTable.getColSpan());
				cell.setRowSpan(cellClonedTable.getRowSpan());
				cell.setPosition(cellClonedTable.getPosition());
				cell.setSize(cellClonedTable.getSize());

                table.getCells().set(i, j, cell);
            }
        }

        for (int i = 0; i < savedColLines.size(); i++)
        {
        	TableLine tableLine = (TableLine)savedColLines.get(i);
        	TableLine tableLineClonedTable = clonedLines.get(i);
        	tableLine.setColumn(tableLineClonedTable.getColumn());
        	tableLine.setRow(tableLineClonedTable.getRow());
        	tableLine.setPosition(tableLineClonedTable.getPosition());
        	table.getTableLineCols().add(tableLine);
        }
    	for (int i = 0; i < savedRowLines.size(); i++)
        {
    		TableLine tableLine = (TableLine)savedRowLines.get(i);
    		TableLine tableLineClonedTable = clonedLines.get(savedColLines.size() + i);
    		tableLine.setColumn(tableLineClonedTable.getColumn());
    		tableLine.setRow(tableLineClonedTable.getRow());
    		tableLine.setPosition(tableLineClonedTable.getPosition());
        	table.getTableLineRows().add(tableLine);
        }

        table.restoreId();

        table.firePropertyChange("_children", null, null);

    	return 0;
	}

	@Override
	public boolean isReadOnly()
	{
		return true;
	}
}
