/*
 * A rectangle widget that adds nothing to AbstractWidgetItem beyond passing on its parent group.
 */
package com.synezo.evc.model.actions;

import com.synezo.evc.model.items.abstracts.AbstractWidgetItem;

/**
 * A rectangle shape.
 */
public class Rectangle extends AbstractWidgetItem {

	public Rectangle(AbstractItemGroup parentItemGroup) {
		super(parentItemGroup);
	}
}
