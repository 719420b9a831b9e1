/*
 * A button whose text handling comes from TextBox and which reports itself to the API as a BUTTON
 * component.
 */
package com.synezo.evc.model.actions;

import com.synezo.prototyper.api.ui.component.ComponentType;

/**
 * A push button with a caption.
 */
public class Button extends TextBox {

	public Button(AbstractItemGroup parentItemGroup) {
		super(parentItemGroup);
	}

	@Override
	public ComponentType getApiComponentType() {
		return ComponentType.BUTTON;
	}
}
