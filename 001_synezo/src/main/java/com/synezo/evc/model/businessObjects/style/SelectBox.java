/*
 * Supplies the one shared SelectBox style, created on the first synchronized getInstance call and
 * then reused.
 */
package com.synezo.evc.model.businessObjects.style;

/**
 * A list to pick one value.
 */
public class SelectBox extends Style {
	private static SelectBox instance;

	private SelectBox() {
		super("SelectBox");
	}

	public static synchronized SelectBox getInstance() {
		if (instance == null) {
			instance = new SelectBox();
		}
		return instance;
	}
}
