/*
 * Keeps a table as a matrix of cell references in which a spanning cell fills every slot it
 * covers, so tests between neighbouring slots are plain identity checks. Every structural change
 * first edits the matrix and the cells' position and span fields, then calls layoutCells.
 * layoutCells derives column widths and row heights from the cells' current sizes, places and
 * sizes every cell, rebuilds the separator lines and writes the total size into the table's look.
 * The axis helpers at the bottom let insertLine, split and sizes treat columns and rows with one
 * piece of code.
 */
package com.synezo.evc.model.actions;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.items.abstracts.AbstractWidgetItem;
import com.synezo.prototyper.api.ui.component.Alignment;
import com.synezo.prototyper.api.ui.component.ILayout;
import com.synezo.prototyper.api.ui.component.LayoutType;
import com.synezo.siteXmlDef.Igu.model.AbstractIdentifiedModel;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.matrix.Matrix;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * A table: a matrix (column, row) of cells where a cell spanning several columns or rows fills
 * every slot it covers, plus the lines between columns and between rows. Column widths and row
 * heights come from the cells that span a single column or row.
 */
public abstract class AbstractTable extends AbstractWidgetItem implements ILayout
{
	/** Size of a cell made when no other size is known. */
	protected static final int DEFAULT_CELL_WIDTH = 100, DEFAULT_CELL_HEIGHT = 30;

	/**
	 * Indexed (column, row). Every slot must hold a cell, and each cell's column, row and spans
	 * must match the slots it fills, since layout, copying and merging read those fields instead
	 * of searching the matrix.
	 */
	protected Matrix<ITableCell> cells;
	/**
	 * One line per inner boundary; layoutLines trims or pads these lists on every layout, so their
	 * length always follows the matrix.
	 */
	protected List<TableLine> tableLineRows = new ArrayList<TableLine>();
	protected List<TableLine> tableLineCols = new ArrayList<TableLine>();

	public AbstractTable(AbstractItemGroup parentItemGroup, int numColumns, int numRows)
	{
		super(parentItemGroup);
		cells = new Matrix<ITableCell>(numColumns, numRows);
		for (int c = 0; c < numColumns; c++)
		{
			for (int r = 0; r < numRows; r++)
			{
				cells.set(c, r, createCell(c, r));
			}
		}
		// The first layout turns the sizes that createCell gave into column widths and row
		// heights, with 100 by 30 wherever a size is zero.
		layoutCells();
	}

	/** Makes a new one-slot cell of this kind of table. */
	protected abstract ITableCell createCell(int column, int row);

	public Matrix<ITableCell> getCells()
	{
		return cells;
	}

	public int getNumColumns()
	{
		return cells.cols;
	}

	public int getNumRows()
	{
		return cells.rows;
	}

	public ITableCell getCellAtPosition(int column, int row)
	{
		return cells.get(column, row);
	}

	public List<TableLine> getTableLineRows()
	{
		return tableLineRows;
	}

	public List<TableLine> getTableLineCols()
	{
		return tableLineCols;
	}

	/** Every cell once, row by row. */
	public List<ITableCell> getCellList()
	{
		// The set drops the repeats of a spanning cell. Because rows are read top to bottom and
		// columns left to right, each cell is first met at its top-left slot.
		Set<ITableCell> list = new LinkedHashSet<ITableCell>();
		for (int r = 0; r < cells.rows; r++)
		{
			for (int c = 0; c < cells.cols; c++)
			{
				list.add(cells.get(c, r));
			}
		}
		return new ArrayList<ITableCell>(list);
	}

	/** Adds or removes columns at the right until there are numColumns. */
	public void setNumColumns(int numColumns)
	{
		while (cells.cols < numColumns)
		{
			addColumn();
		}
		if (cells.cols > numColumns)
		{
			cells.removeColumns(cells.cols - numColumns);
			// Spans are clipped here because a cell whose first column survives may still claim
			// slots past the new last column.
			recalculateSpans();
		}
	}

	/** Adds or removes rows at the bottom until there are numRows. */
	public void setNumRows(int numRows)
	{
		while (cells.rows < numRows)
		{
			addRow();
		}
		if (cells.rows > numRows)
		{
			cells.removeRows(cells.rows - numRows);
			recalculateSpans();
		}
	}

	/** Cuts the spans of the cells to the size of the matrix and lays the table out again. */
	public void recalculateSpans()
	{
		for (ITableCell cell : getCellList())
		{
			// Example: going from 4 columns to 3, a cell at column 2 spanning 2 gets min(2, 3 - 2)
			// = 1; rows are clipped the same way.
			cell.setColSpan(Math.min(cell.getColSpan(), cells.cols - cell.getColumn()));
			cell.setRowSpan(Math.min(cell.getRowSpan(), cells.rows - cell.getRow()));
		}
		layoutCells();
	}

	/** Adds a column at the right, as wide as the last one. */
	public void addColumn()
	{
		// The new cells copy the look of the row-0 cell of the current last column and take one
		// slot of its width; with no columns there is no model cell, and the default width
		// applies.
		insertLine(true, cells.cols, cells.cols > 0 ? cells.get(cells.cols - 1, 0) : null, null);
	}

	/** Adds a row at the bottom, as high as the last one. */
	public void addRow()
	{
		insertLine(false, cells.rows, cells.rows > 0 ? cells.get(0, cells.rows - 1) : null, null);
	}

	/**
	 * Inserts a column at the index; cells spanning over it grow, the others get a new cell.
	 * 
	 * @param cell the cell the new cells take their width from
	 * @param after whether the column goes after the cell (only the index tells where)
	 */
	public void addColumn(ITableCell cell, int column, boolean after)
	{
		insertLine(true, column, cell, null);
	}

	/** Inserts a row at the index, like {@link #addColumn(ITableCell, int, boolean)}. */
	public void addRow(ITableCell cell, int row, boolean after)
	{
		insertLine(false, row, cell, null);
	}

	/** Splits a cell in two side by side cells. */
	public void splitVertically(ITableCell cell)
	{
		split(cell, true);
	}

	/** Splits a cell in two cells one above the other. */
	public void splitHorizontally(ITableCell cell)
	{
		split(cell, false);
	}

	/**
	 * Joins the cells into the first (top left) one, which then covers the rectangle they fill.
	 * The other cells leave the table.
	 */
	public void merge(List<ITableCell> toMerge)
	{
		// c1 and r1 are exclusive ends. Example: one-slot cells at (1,0) and (2,1) give c0=1,
		// r0=0, c1=3 and r1=2, so the cell at (1,0) becomes 2 by 2. An empty list leaves c0 and r0
		// at Integer.MAX_VALUE, which is no valid slot.
		int c0 = Integer.MAX_VALUE, r0 = Integer.MAX_VALUE, c1 = 0, r1 = 0;
		for (ITableCell cell : toMerge)
		{
			c0 = Math.min(c0, cell.getColumn());
			r0 = Math.min(r0, cell.getRow());
			c1 = Math.max(c1, cell.getColumn() + cell.getColSpan());
			r1 = Math.max(r1, cell.getRow() + cell.getRowSpan());
		}
		// The kept cell is whatever occupies the rectangle's top-left slot. Every slot inside the
		// rectangle is overwritten, including those of cells not in the list, and a cell left with
		// no slot drops out of getCellList.
		ITableCell first = cells.get(c0, r0);
		first.setColSpan(c1 - c0);
		first.setRowSpan(r1 - r0);
		for (int c = c0; c < c1; c++)
		{
			for (int r = r0; r < r1; r++)
			{
				cells.set(c, r, first);
			}
		}
		layoutCells();
	}

	/**
	 * Gives the table the size, sharing it equally among the columns and rows.
	 * 
	 * @param resizeMode unused: the whole table is always resized
	 */
	public void updateCellsSize(EVCDimension size, String resizeMode)
	{
		int[] widths = new int[cells.cols], heights = new int[cells.rows];
		for (int c = 0; c < widths.length; c++)
		{
			// Integer division drops the remainder: a width of 301 over 3 columns gives 100 each
			// and a table 300 wide. With no columns the loop never runs, so nothing is divided by
			// zero.
			widths[c] = size.width / widths.length;
		}
		for (int r = 0; r < heights.length; r++)
		{
			heights[r] = size.height / heights.length;
		}
		layoutCells(widths, heights);
	}

	/** Places the cells and lines from the current column widths and row heights. */
	public void layoutCells()
	{
		layoutCells(sizes(true), sizes(false));
	}

	private void layoutCells(int[] widths, int[] heights)
	{
		// The offsets are prefix sums with one more entry than the sizes. Example: widths {100,
		// 80} give xs {0, 100, 180}, so a cell at column 0 spanning 2 gets x 0 and width 180, and
		// the table is 180 wide.
		int[] xs = offsets(widths), ys = offsets(heights);
		for (ITableCell cell : getCellList())
		{
			int c = cell.getColumn(), r = cell.getRow();
			cell.setPosition(new EVCPoint(xs[c], ys[r]));
			cell.setSize(new EVCDimension(xs[c + cell.getColSpan()] - xs[c], ys[r + cell.getRowSpan()] - ys[r]));
		}
		int width = xs[widths.length], height = ys[heights.length];
		layoutLines(tableLineCols, true, xs, height);
		layoutLines(tableLineRows, false, ys, width);
		getLookNFeel().getDimensionStyle().setWidth(width);
		getLookNFeel().getDimensionStyle().setHeight(height);
		firePropertyChange("_layout", null, null);
	}

	private void layoutLines(List<TableLine> lines, boolean column, int[] offsets, int length)
	{
		// Only inner boundaries get a line, so xs {0, 100, 180} gives one line at x 100. A matrix
		// with no columns has offsets of length 1 and a count of -1, which Math.max turns into 0,
		// so every line is removed.
		int count = offsets.length - 2;
		while (lines.size() > Math.max(count, 0))
		{
			lines.remove(lines.size() - 1);
		}
		while (lines.size() < count)
		{
			lines.add(new TableLine(this, column, 0, 0));
		}
		for (int i = 0; i < count; i++)
		{
			TableLine line = lines.get(i);
			line.setColumn(column ? i : 0);
			line.setRow(column ? 0 : i);
			line.setPosition(column ? new EVCPoint(offsets[i + 1], 0) : new EVCPoint(0, offsets[i + 1]));
			line.setSize(column ? new EVCDimension(1, length) : new EVCDimension(length, 1));
		}
	}

	private static int[] offsets(int[] sizes)
	{
		int[] offsets = new int[sizes.length + 1];
		for (int i = 0; i < sizes.length; i++)
		{
			offsets[i + 1] = offsets[i] + sizes[i];
		}
		return offsets;
	}

	/** Width of each column (or height of each row), taken from its one-slot cells. */
	private int[] sizes(boolean columns)
	{
		int[] sizes = new int[count(columns)];
		for (int i = 0; i < sizes.length; i++)
		{
			// The width comes from the column's first cell, top to bottom, that spans only this
			// column. If every cell spans more, the row-0 cell's width is shared over its span: a
			// lone 250-wide cell spanning two columns gives 125. A result of 0 or less becomes
			// 100, or 30 for a height.
			ITableCell cell = get(columns, i, 0);
			for (int j = 0; j < count(!columns); j++)
			{
				ITableCell candidate = get(columns, i, j);
				if (span(candidate, columns) == 1)
				{
					cell = candidate;
					break;
				}
			}
			int size = extent(cell, columns) / Math.max(1, span(cell, columns));
			sizes[i] = size > 0 ? size : (columns ? DEFAULT_CELL_WIDTH : DEFAULT_CELL_HEIGHT);
		}
		return sizes;
	}

	/**
	 * Inserts a column (or row) at the index. A cell covering both sides of it grows over it; a
	 * cell being split gets a new neighbour there; elsewhere a new cell is made.
	 */
	private void insertLine(boolean columns, int index, ITableCell sizeCell, ITableCell splitCell)
	{
		// Collected before the matrix grows, so the shift below moves exactly the cells that
		// already existed; the cells made later in this method are created at the right position.
		List<ITableCell> before = getCellList();
		if (columns)
		{
			cells.addColumn();
		}
		else
		{
			cells.addRow();
		}
		int count = count(columns);
		// Walking from the end moves each slot right (or down) before it is overwritten; the slot
		// at the index keeps a copy of its old contents until the loop further down fills it.
		for (int i = count - 1; i > index; i--)
		{
			for (int j = 0; j < count(!columns); j++)
			{
				set(columns, i, j, get(columns, i - 1, j));
			}
		}
		for (ITableCell cell : before)
		{
			// Only cells starting at or after the index move; a cell that starts before it keeps
			// its position even if it spans across.
			if (pos(cell, columns) >= index)
			{
				setPos(cell, columns, pos(cell, columns) + 1);
			}
		}
		Set<ITableCell> grown = new LinkedHashSet<ITableCell>();
		ITableCell added = null;
		for (int j = 0; j < count(!columns); j++)
		{
			// After the shift, previous is the slot before the new line and next the slot after
			// it, so previous == next means one cell spans across the insertion point. Example: a
			// cell at column 1 spanning 2, with an insertion at 2, grows to span 3 and also fills
			// the new slot.
			ITableCell previous = index > 0 ? get(columns, index - 1, j) : null;
			ITableCell next = index < count - 1 ? get(columns, index + 1, j) : null;
			if (splitCell != null && previous == splitCell)
			{
				// A single new cell serves the whole split cell: it is made at the first row (or
				// column) the split cell covers, takes its span along the other axis, and fills
				// all of those slots.
				if (added == null)
				{
					added = newCell(columns, index, j, splitCell);
					setSpan(added, !columns, span(splitCell, !columns));
				}
				set(columns, index, j, added);
			}
			else if (previous != null && (previous == next || splitCell != null))
			{
				// The set makes a spanning cell grow once, not once for every slot it has beside
				// the line. When splitting, every other cell beside the new line grows over it, so
				// only the split cell is divided, and sizes finds one-slot cells only in its two
				// halves.
				if (grown.add(previous))
				{
					setSpan(previous, columns, span(previous, columns) + 1);
				}
				set(columns, index, j, previous);
			}
			else
			{
				set(columns, index, j, newCell(columns, index, j, sizeCell));
			}
		}
		layoutCells();
	}

	/** A one-slot cell at (index, j) as wide (or high) as one slot of the model cell. */
	private ITableCell newCell(boolean columns, int index, int j, ITableCell model)
	{
		ITableCell cell = columns ? createCell(index, j) : createCell(j, index);
		if (model != null)
		{
			// the new cell looks like the one it is made from (borders, font...)
			((GraphicalLook) cell).setLookNFeel(model.getLookNFeel().getClone());
		}
		// Takes one slot of the model: a model 200 wide spanning 2 columns gives 100. With no
		// model, or a zero result, the size from createCell is kept.
		int extent = model == null ? 0 : extent(model, columns) / Math.max(1, span(model, columns));
		if (extent > 0)
		{
			EVCDimension size = cell.getSize().getCopy();
			if (columns)
			{
				size.width = extent;
			}
			else
			{
				size.height = extent;
			}
			cell.setSize(size);
		}
		return cell;
	}

	private void split(ITableCell cell, boolean columns)
	{
		int span = span(cell, columns);
		int extent = extent(cell, columns);
		if (span > 1)
		{
			// A spanning cell is divided along its own slots without adding a line, and the
			// original keeps the larger half. Example: span 3 gives kept 2, and the new cell
			// starts 2 slots later with span 1.
			int kept = (span + 1) / 2;
			int start = pos(cell, columns) + kept;
			ITableCell added = columns ? createCell(start, cell.getRow()) : createCell(cell.getColumn(), start);
			((GraphicalLook) added).setLookNFeel(cell.getLookNFeel().getClone());
			setSpan(added, columns, span - kept);
			setSpan(added, !columns, span(cell, !columns));
			setSpan(cell, columns, kept);
			for (int i = start; i < start + span - kept; i++)
			{
				for (int j = pos(cell, !columns); j < pos(cell, !columns) + span(cell, !columns); j++)
				{
					set(columns, i, j, added);
				}
			}
			layoutCells();
		}
		else
		{
			// A one-slot cell needs a new line. Example: a width of 101 gives half 50; the cell
			// keeps 51, and the new cell after it ends at 50 once setExtent and the last layout
			// run.
			int half = extent / 2;
			setExtent(cell, columns, extent - half);
			insertLine(columns, pos(cell, columns) + 1, null, cell);
			ITableCell added = get(columns, pos(cell, columns) + 1, pos(cell, !columns));
			setExtent(added, columns, half);
			layoutCells();
		}
	}

	// Access along columns (columns true) or rows, so one piece of code serves both.

	private int count(boolean columns)
	{
		return columns ? cells.cols : cells.rows;
	}

	private ITableCell get(boolean columns, int i, int j)
	{
		return columns ? cells.get(i, j) : cells.get(j, i);
	}

	private void set(boolean columns, int i, int j, ITableCell cell)
	{
		if (columns)
		{
			cells.set(i, j, cell);
		}
		else
		{
			cells.set(j, i, cell);
		}
	}

	private static int pos(ITableCell cell, boolean columns)
	{
		return columns ? cell.getColumn() : cell.getRow();
	}

	private static void setPos(ITableCell cell, boolean columns, int value)
	{
		if (columns)
		{
			cell.setColumn(value);
		}
		else
		{
			cell.setRow(value);
		}
	}

	private static int span(ITableCell cell, boolean columns)
	{
		return columns ? cell.getColSpan() : cell.getRowSpan();
	}

	private static void setSpan(ITableCell cell, boolean columns, int value)
	{
		if (columns)
		{
			cell.setColSpan(value);
		}
		else
		{
			cell.setRowSpan(value);
		}
	}

	private static int extent(ITableCell cell, boolean columns)
	{
		return columns ? cell.getSize().width : cell.getSize().height;
	}

	private static void setExtent(ITableCell cell, boolean columns, int value)
	{
		EVCDimension size = cell.getSize().getCopy();
		if (columns)
		{
			size.width = value;
		}
		else
		{
			size.height = value;
		}
		cell.setSize(size);
	}

	/** Copies the cells (keeping the spans) and lines for the clone. */
	@Override
	protected AbstractModel copyModel()
	{
		AbstractTable copy = (AbstractTable) super.copyModel();
		// Each distinct cell is cloned once, and that clone is written into every slot the
		// original covers, so the spans carry over to the copy; this relies on each cell's
		// position and spans matching the matrix.
		copy.cells = new Matrix<ITableCell>(cells.cols, cells.rows);
		for (ITableCell cell : getCellList())
		{
			ITableCell cellCopy = cell.getClone(copy);
			for (int c = cell.getColumn(); c < cell.getColumn() + cell.getColSpan(); c++)
			{
				for (int r = cell.getRow(); r < cell.getRow() + cell.getRowSpan(); r++)
				{
					copy.cells.set(c, r, cellCopy);
				}
			}
		}
		copy.tableLineCols = new ArrayList<TableLine>();
		for (TableLine line : tableLineCols)
		{
			copy.tableLineCols.add(line.getClone(copy));
		}
		copy.tableLineRows = new ArrayList<TableLine>();
		for (TableLine line : tableLineRows)
		{
			copy.tableLineRows.add(line.getClone(copy));
		}
		return copy;
	}

	@Override
	public AbstractTable getClone(AbstractItemGroup parentItemGroup)
	{
		return (AbstractTable) super.getClone(parentItemGroup);
	}

	/** Frees the ids of the table and of its cells. */
	@Override
	public void freeId()
	{
		super.freeId();
		// getCellList gives each cell once, so no id is freed twice; cells that are not
		// AbstractIdentifiedModel are skipped.
		for (ITableCell cell : getCellList())
		{
			if (cell instanceof AbstractIdentifiedModel)
			{
				((AbstractIdentifiedModel) cell).freeId();
			}
		}
	}

	/** Takes the ids of the table and of its cells again. */
	@Override
	public void restoreId()
	{
		super.restoreId();
		for (ITableCell cell : getCellList())
		{
			if (cell instanceof AbstractIdentifiedModel)
			{
				((AbstractIdentifiedModel) cell).restoreId();
			}
		}
	}

	/** The cells are placed by their position in the table. */
	@Override
	public LayoutType getApiLayoutType()
	{
		return LayoutType.FREE;
	}

	@Override
	public Alignment getApiVerticalAlignment()
	{
		return Alignment.TOP;
	}

	@Override
	public Alignment getApiHorizontalAlignment()
	{
		return Alignment.LEFT;
	}

	@Override
	public List<GraphicalLook> getApiComponents()
	{
		List<GraphicalLook> result = new ArrayList<GraphicalLook>();
		for (ITableCell cell : getCellList())
		{
			// Every cell must be a GraphicalLook, or this cast throws ClassCastException.
			result.add((GraphicalLook) cell);
		}
		return result;
	}
}
