/*
 * Menu part whose contents figure is laid out again on every refresh, as a row or a column
 * depending on the menu's isHorizontal. Its bounds are the look's, widened or heightened to the
 * items' preferred size plus the figure insets. refreshChildren ends in refreshVisuals, so adding
 * or removing items resizes the menu.
 */
package com.synezo.evc.igu.gef.navigationComponents;

import com.synezo.evc.igu.gef.form.FormItemEditPart;
import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.actions.navigationComponents.Menu;
import com.synezo.evc.model.lookAndFeel.LookNFeel;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Dimension;

/**
 * Part of a menu: its top level items in a row or a column, as the menu says. The menu grows to
 * show all of them.
 */
public class MenuEditPart extends FormItemEditPart {

	@Override
	protected IFigure createContents() {
		// It has no layout here; refreshVisuals sets one before the figure is first laid out.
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
		// A new layout is made each time so a change of orientation takes effect before super lays
		// out.
		ToolbarLayout layout = new ToolbarLayout(getMenu().isHorizontal());
		layout.setStretchMinorAxis(true);
		contents.setLayoutManager(layout);
		super.refreshVisuals();
	}

	/** The bounds of the look, grown to the room the items take. */
	@Override
	public void applyLookBounds(LookNFeel look) {
		// A look of 80x20 with items wanting 120x18 and insets of 2 on each side gives 124x22.
		// Each side keeps the larger of look and items.
		Dimension items = contents.getPreferredSize().getExpanded(figure.getInsets().getWidth(), figure.getInsets().getHeight());
		setBounds(look.getPosition(), new EVCDimension(Math.max(look.getSize().width, items.width),
				Math.max(look.getSize().height, items.height)));
	}

	/** The menu's size follows its items. */
	@Override
	protected void refreshChildren() {
		super.refreshChildren();
		refreshVisuals();
	}
}
