/*
 * Supplies the one shared InputDate style, created lazily under synchronization and then reused.
 */
package com.synezo.evc.model.businessObjects.style;

/**
 * A date input.
 */
public class InputDate extends Style {
	private static InputDate instance;

	private InputDate() {
		super("InputDate");
	}

	public static synchronized InputDate getInstance() {
		if (instance == null) {
			instance = new InputDate();
		}
		return instance;
	}
}
