/*
 * Supplies the one shared MultiSelectBox style, created on the first synchronized getInstance call
 * and afterwards reused by every caller.
 */
package com.synezo.evc.model.businessObjects.style;

/**
 * A list to pick several values.
 */
public class MultiSelectBox extends Style {
	private static MultiSelectBox instance;

	private MultiSelectBox() {
		super("MultiSelectBox");
	}

	public static synchronized MultiSelectBox getInstance() {
		if (instance == null) {
			instance = new MultiSelectBox();
		}
		return instance;
	}
}
