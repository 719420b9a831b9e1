package com.synezo.evc.igu.gef.navigationComponents;

import com.synezo.evc.igu.gef.form.FormItemEditPart;
import com.synezo.evc.model.actions.navigationComponents.Menu;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ToolbarLayout;

/**
 * Part of a menu: its top level items in a row or a column, as the menu says.
 */
public class MenuEditPart extends FormItemEditPart {

	@Override
	protected IFigure createContents() {
		return new Figure();
	}

	public Menu getMenu() {
		return (Menu) getModel();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected List getModelChildren() {
		return new ArrayList(getMenu().getNavigationItems());
	}

	@Override
	protected void refreshVisuals() {
		ToolbarLayout layout = new ToolbarLayout(getMenu().isHorizontal());
		layout.setStretchMinorAxis(true);
		contents.setLayoutManager(layout);
		super.refreshVisuals();
	}
}
