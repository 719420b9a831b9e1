/*
 * Supplies the one shared InputFile style, created on the first synchronized getInstance call and
 * then reused.
 */
package com.synezo.evc.model.businessObjects.style;

/**
 * A file upload input.
 */
public class InputFile extends Style {
	private static InputFile instance;

	private InputFile() {
		super("InputFile");
	}

	public static synchronized InputFile getInstance() {
		if (instance == null) {
			instance = new InputFile();
		}
		return instance;
	}
}
