/*
 * Horizontal row part: it builds its own form figure and fills the inherited contents and
 * indicator fields. Its children are a copy of the row's cells, and its height is pinned to the
 * row look's height.
 */
package com.synezo.evc.igu.gef.listado.editParts;

import com.synezo.evc.igu.gef.form.FormFigure;
import com.synezo.evc.igu.gef.form.FormItemEditPart;
import com.synezo.evc.igu.gef.form.IndicatorFigure;
import com.synezo.evc.model.actions.Row;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Dimension;

/**
 * Part of a row of a list (the header row): its cells side by side, each as wide as its look.
 */
public class ListRowEditPart extends FormItemEditPart {

	@Override
	protected IFigure createFigure() {
		figure = new FormFigure((GraphicalLook) getModel());
		contents = new Figure();
		// Horizontal layout places the cells side by side. Stretching the minor axis makes each
		// cell as tall as the row.
		ToolbarLayout layout = new ToolbarLayout(true);
		layout.setStretchMinorAxis(true);
		contents.setLayoutManager(layout);
		figure.add(contents);
		indicator = new IndicatorFigure();
		figure.add(indicator);
		return figure;
	}

	public Row getRow() {
		return (Row) getModel();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected List getModelChildren() {
		// A copy, so later changes to the row's cell list do not alter GEF's child list.
		return new ArrayList(getRow().getCellList());
	}

	/** The row is as tall as its look and as wide as the list. */
	@Override
	protected void refreshVisuals() {
		super.refreshVisuals();
		// Width -1 leaves the width to the parent layout, which stretches it. This is set after
		// super so the row height wins.
		getFigure().setPreferredSize(new Dimension(-1, getRow().getSize().height));
	}
}
