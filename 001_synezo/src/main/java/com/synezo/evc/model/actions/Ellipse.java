/*
 * An ellipse shape with no content of its own, reported to the API as an ELLIPSE component.
 */
package com.synezo.evc.model.actions;

import com.synezo.evc.model.items.abstracts.AbstractWidgetItem;
import com.synezo.prototyper.api.ui.component.ComponentType;

/**
 * A ellipse shape.
 */
public class Ellipse extends AbstractWidgetItem {

	public Ellipse(AbstractItemGroup parentItemGroup) {
		super(parentItemGroup);
	}

	@Override
	public ComponentType getApiComponentType() {
		return ComponentType.ELLIPSE;
	}
}
