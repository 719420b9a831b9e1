/*
 * Base for palette widget items; it adds nothing to AbstractItem beyond passing the parent group
 * on.
 */
package com.synezo.evc.model.items.abstracts;

import com.synezo.evc.model.actions.AbstractItemGroup;

/**
 * Item drawn as a widget of the palette (text, button, image, shape...).
 */
public abstract class AbstractWidgetItem extends AbstractItem {

	public AbstractWidgetItem(AbstractItemGroup parentItemGroup) {
		super(parentItemGroup);
	}
}
