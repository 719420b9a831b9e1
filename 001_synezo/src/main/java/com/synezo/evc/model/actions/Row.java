/*
 * Models a row of a data list as a list of cells, and while simulating repeats the data row once
 * per record through RowInstance objects. The record count comes from the owning DataList's
 * mutable value, and getRowInstances rebuilds the instances only when that count changes. The
 * row's own mutable value holds a list that starts empty and that resetValue empties again. Adding
 * or removing a cell fires a "_children" event so listeners can refresh.
 */
package com.synezo.evc.model.actions;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.businessLogic.IMutableValueItem;
import com.synezo.evc.model.businessLogic.MutableValue;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of a data list: the header row or the data row, made of cells (columns). While
 * simulating, the data row is shown once per record through its row instances; its mutable value
 * holds the selected records.
 */
public class Row extends GraphicalLook implements IMutableValueItem
{
	private DataList gridView;
	private List<RowCell> cellList = new ArrayList<RowCell>();
	private List<RowInstance> rowInstances = new ArrayList<RowInstance>();
	/**
	 * Declared with type List and starting as an empty ArrayList; resetValue puts in a new empty
	 * list.
	 */
	private MutableValue mutableValue = new MutableValue(this, List.class, new ArrayList<Object>());

	public Row(DataList gridView)
	{
		this.gridView = gridView;
		// The row takes its list's group rather than being placed in one, so gridView must already
		// know its parent group when the row is built.
		this.parentItemGroup = gridView.getParentItemGroup();
	}

	public DataList getGridView()
	{
		return gridView;
	}

	public List<RowCell> getCellList()
	{
		return cellList;
	}

	public void addCelltoList(RowCell cell)
	{
		cellList.add(cell);
		firePropertyChange("_children", null, cell);
	}

	public void addCelltoList(int index, RowCell cell)
	{
		cellList.add(index, cell);
		firePropertyChange("_children", null, cell);
	}

	public void removeCellfromList(RowCell cell)
	{
		cellList.remove(cell);
		firePropertyChange("_children", cell, null);
	}

	public void setRowSize(int width, int height)
	{
		setSize(new EVCDimension(width, height));
	}

	/** The looks of the cells and their items, cell by cell (with the cells when groups). */
	public List<GraphicalLook> getGraphicalLookList(boolean groups)
	{
		List<GraphicalLook> list = new ArrayList<GraphicalLook>();
		for (RowCell cell : cellList)
		{
			if (groups)
			{
				list.add(cell);
			}
			// Each cell's group looks follow the cell itself, so with groups the order is cell 1,
			// its looks, cell 2, its looks.
			list.addAll(cell.getItemGroup().getGraphicalLookList(groups));
		}
		return list;
	}

	/** One instance of this row per record of the list's value, made again when that changes. */
	public List<RowInstance> getRowInstances()
	{
		List<?> records = (List<?>) gridView.getMutableValue().getValue();
		// A null value counts as zero records.
		int count = records == null ? 0 : records.size();
		// Instances are kept while the count is unchanged, so different records of the same count
		// reuse them; a count going from 3 to 2 rebuilds both instances rather than dropping one.
		if (rowInstances.size() != count)
		{
			rowInstances.clear();
			for (int i = 0; i < count; i++)
			{
				// Each instance copies this row's cells and items as they are now, with i as its
				// record index.
				rowInstances.add(new RowInstance(this, i));
			}
		}
		return rowInstances;
	}

	public MutableValue getMutableValue()
	{
		return mutableValue;
	}

	public void setMutableValue(Object value)
	{
		mutableValue.setValue(value);
	}

	public void resetValue()
	{
		mutableValue.setValue(new ArrayList<Object>());
	}
}
