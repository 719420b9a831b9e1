/*
 * A widget holding a plain text that starts empty; it reports itself to the generator as a label
 * and hands its text over unchanged.
 */
package com.synezo.evc.model.actions;

import com.synezo.evc.model.items.abstracts.AbstractWidgetItem;
import com.synezo.prototyper.api.ui.component.ComponentType;

/**
 * Widget that shows a text.
 */
public class TextBox extends AbstractWidgetItem {

	protected String text = "";

	public TextBox(AbstractItemGroup parentItemGroup) {
		super(parentItemGroup);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		String old = this.text;
		// The old text is passed along so listeners see both the previous and the new value.
		this.text = text;
		firePropertyChange("_property", old, text);
	}

	@Override
	public ComponentType getApiComponentType() {
		return ComponentType.LABEL;
	}

	@Override
	public String getApiText() {
		return text;
	}
}
