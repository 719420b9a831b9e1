/*
 * A single line text; all its behaviour comes from TextBox.
 */
package com.synezo.evc.model.actions;

/**
 * A one line text.
 */
public class Label extends TextBox {

	public Label(AbstractItemGroup parentItemGroup) {
		super(parentItemGroup);
	}
}
