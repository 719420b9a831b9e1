package com.synezo.evc.model.actions;

import com.synezo.evc.model.items.abstracts.AbstractWidgetItem;

/**
 * A separation line; its border style draws it.
 */
public abstract class SeparationLine extends AbstractWidgetItem {

	public SeparationLine(AbstractItemGroup parentItemGroup) {
		super(parentItemGroup);
	}
}
