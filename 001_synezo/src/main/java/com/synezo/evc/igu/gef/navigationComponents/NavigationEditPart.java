/*
 * Navigation tree part whose top-level nodes are stacked in a column, each as wide as the tree.
 */
package com.synezo.evc.igu.gef.navigationComponents;

import com.synezo.evc.igu.gef.form.FormItemEditPart;
import com.synezo.evc.model.actions.navigationComponents.NavigationTree;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ToolbarLayout;

/**
 * Part of a navigation tree: its top level nodes in a column.
 */
public class NavigationEditPart extends FormItemEditPart {

	@Override
	protected IFigure createContents() {
		Figure f = new Figure();
		ToolbarLayout layout = new ToolbarLayout();
		layout.setStretchMinorAxis(true);
		f.setLayoutManager(layout);
		return f;
	}

	public NavigationTree getTree() {
		return (NavigationTree) getModel();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected List getModelChildren() {
		// A copy, so GEF never holds the model's own list.
		return new ArrayList(getTree().getNavigationItems());
	}
}
