/*
 * Supplies the one shared CheckBox style, created on the first synchronized getInstance call and
 * then reused.
 */
package com.synezo.evc.model.businessObjects.style;

/**
 * A check box (boolean or multiple choice).
 */
public class CheckBox extends Style {
	private static CheckBox instance;

	private CheckBox() {
		super("CheckBox");
	}

	public static synchronized CheckBox getInstance() {
		if (instance == null) {
			instance = new CheckBox();
		}
		return instance;
	}
}
