/*
 * Supplies the one shared InputTime style, created on the first synchronized getInstance call and
 * then reused.
 */
package com.synezo.evc.model.businessObjects.style;

/**
 * A date and time input.
 */
public class InputTime extends Style {
	private static InputTime instance;

	private InputTime() {
		super("InputTime");
	}

	public static synchronized InputTime getInstance() {
		if (instance == null) {
			instance = new InputTime();
		}
		return instance;
	}
}
