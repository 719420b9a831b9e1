/*
 * Item part for a table whose contents use an XYLayout, so each child is placed by its own bounds.
 */
package com.synezo.evc.igu.gef.form;

import com.synezo.evc.model.actions.AbstractTable;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.XYLayout;

/**
 * Part of a table: its cells are placed by their bounds, and in the editor the column and row
 * lines are laid over them so they can be dragged.
 */
public class TableEditPart extends FormItemEditPart {

	@Override
	protected IFigure createContents() {
		Figure f = new Figure();
		f.setLayoutManager(new XYLayout());
		return f;
	}

	public AbstractTable getTable() {
		return (AbstractTable) getModel();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected List getModelChildren() {
		List children = new ArrayList(getTable().getCellList());
		if (!isSimulationViewer()) {
			// Lines are added after the cells, so they are painted over them and are found first
			// under the pointer; the simulation viewer shows cells only.
			children.addAll(getTable().getTableLineCols());
			children.addAll(getTable().getTableLineRows());
		}
		return children;
	}
}
