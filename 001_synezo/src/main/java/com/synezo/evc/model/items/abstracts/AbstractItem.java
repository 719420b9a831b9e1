/*
 * Base of items in an item group: each item carries its own ItemState, and both copy paths give
 * the copy a separate state instead of sharing the original's.
 */
package com.synezo.evc.model.items.abstracts;

import com.synezo.evc.model.actions.AbstractItemGroup;
import com.synezo.evc.model.actions.IStatefulItem;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

/**
 * Graphical element placed in an item group.
 */
public abstract class AbstractItem extends GraphicalLook implements IStatefulItem {

	private ItemState state = new ItemState();

	public AbstractItem(AbstractItemGroup parentItemGroup) {
		this.parentItemGroup = parentItemGroup;
	}

	@Override
	protected AbstractModel copyModel() {
		AbstractItem copy = (AbstractItem) super.copyModel();
		// A plain model copy gets the state copied with false; getClone later swaps in a copy made
		// with true.
		copy.state = state.copy(false);
		return copy;
	}

	@Override
	public IItem getClone(AbstractItemGroup parentItemGroup) {
		AbstractItem copy = (AbstractItem) copyModel();
		// The clone joins the given group, not the original's group.
		copy.parentItemGroup = parentItemGroup;
		copy.state = state.copy(true);
		return copy;
	}

	@Override
	public ItemState itemState() {
		return state;
	}
}
