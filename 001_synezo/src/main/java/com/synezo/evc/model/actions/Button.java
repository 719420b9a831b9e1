package com.synezo.evc.model.actions;

/**
 * A push button with a caption.
 */
public class Button extends TextBox {

	public Button(AbstractItemGroup parentItemGroup) {
		super(parentItemGroup);
	}
}
