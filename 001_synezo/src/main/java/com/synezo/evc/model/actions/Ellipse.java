package com.synezo.evc.model.actions;

import com.synezo.evc.model.items.abstracts.AbstractWidgetItem;

/**
 * A ellipse shape.
 */
public class Ellipse extends AbstractWidgetItem {

	public Ellipse(AbstractItemGroup parentItemGroup) {
		super(parentItemGroup);
	}
}
