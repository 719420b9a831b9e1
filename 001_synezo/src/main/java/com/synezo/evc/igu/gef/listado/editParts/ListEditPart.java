/*
 * List part whose figure stacks rows vertically, each stretched to the list's width. The header
 * row always comes first. Outside simulation a single data row follows it. In a simulation viewer
 * one RowInstance per record of the list's value follows it, and these instances persist across
 * refreshes.
 */
package com.synezo.evc.igu.gef.listado.editParts;

import com.synezo.evc.igu.gef.form.FormItemEditPart;
import com.synezo.evc.model.actions.DataList;
import com.synezo.evc.model.actions.RowInstance;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ToolbarLayout;

/**
 * Part of a list of records: the header row above the data row. While simulating the data row is
 * repeated once per record of the list's value.
 */
public class ListEditPart extends FormItemEditPart {

	private final List<RowInstance> instances = new ArrayList<RowInstance>();

	@Override
	protected IFigure createContents() {
		Figure f = new Figure();
		ToolbarLayout layout = new ToolbarLayout();
		layout.setStretchMinorAxis(true);
		f.setLayoutManager(layout);
		return f;
	}

	public DataList getDataList() {
		return (DataList) getModel();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected List getModelChildren() {
		List children = new ArrayList();
		children.add(getDataList().getHeaderRow());
		if (isSimulationViewer()) {
			// The value must be a List or null. Null counts as no records.
			List<?> records = (List<?>) getDataList().getMutableValue().getValue();
			int count = records == null ? 0 : records.size();
			// Instances are kept so the same record keeps its part between refreshes.
			while (instances.size() > count) {
				instances.remove(instances.size() - 1);
			}
			while (instances.size() < count) {
				instances.add(new RowInstance(getDataList().getDataRow(), instances.size()));
			}
			children.addAll(instances);
		} else {
			children.add(getDataList().getDataRow());
		}
		return children;
	}
}
