/*
 * Group part whose scroll bar settings come from the cell that holds the group, not from the group
 * itself.
 */
package com.synezo.evc.igu.gef.listado.editParts;

import com.synezo.evc.igu.gef.form.ScrollableGroupEditPart;
import com.synezo.evc.model.actions.ItemContainer;

/**
 * Part of the group inside a cell of a list's header row. Its scroll bars follow the cell.
 */
public class ListingEditPart extends ScrollableGroupEditPart {

	@Override
	public int getHorizontalScrollbarVisibility() {
		// The group's parent must be an ItemContainer.
		return ((ItemContainer) getGroupModel().getParent()).getHorizontalScrollbarVisible();
	}

	@Override
	public int getVerticalScrollbarVisibility() {
		return ((ItemContainer) getGroupModel().getParent()).getVerticalScrollbarVisible();
	}
}
