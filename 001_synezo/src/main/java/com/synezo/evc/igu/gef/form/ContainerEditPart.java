/*
 * createFigure builds the ContainerFigure and keeps the inherited figure, contents and indicator
 * fields in step: contents is the figure inside the scroll pane, and the indicator is added on
 * top. refreshVisuals sets the scroll bar policy from the container model on every refresh.
 */
package com.synezo.evc.igu.gef.form;

import com.synezo.evc.model.actions.Cell;
import com.synezo.evc.model.actions.ItemContainer;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ScrollPane;

/**
 * Part of an item container (table cell, list cell): its only child is the container's item group,
 * shown in the scroll pane of a {@link ContainerFigure}. A cell leaves the scrolling to its group.
 */
public class ContainerEditPart extends FormItemEditPart {

	@Override
	protected IFigure createFigure() {
		figure = new ContainerFigure((ItemContainer) getModel());
		contents = ((ContainerFigure) figure).getContents();
		indicator = new IndicatorFigure();
		figure.add(indicator);
		return figure;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected List getModelChildren() {
		List children = new ArrayList();
		// A one-element list, so the item group is the only child part.
		children.add(((ItemContainer) getModel()).getItemGroup());
		return children;
	}

	@Override
	protected void refreshVisuals() {
		super.refreshVisuals();
		ItemContainer container = (ItemContainer) getModel();
		if (container instanceof Cell) {
			((ContainerFigure) figure).setScrollBarVisibility(ScrollPane.NEVER, ScrollPane.NEVER);
		} else {
			((ContainerFigure) figure).setScrollBarVisibility(container.getHorizontalScrollbarVisible(),
					container.getVerticalScrollbarVisible());
		}
	}
}
