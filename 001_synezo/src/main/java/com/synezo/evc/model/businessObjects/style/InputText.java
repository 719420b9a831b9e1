/*
 * Supplies the one shared InputText style, created on the first synchronized getInstance call and
 * then reused.
 */
package com.synezo.evc.model.businessObjects.style;

/**
 * A one-line text input.
 */
public class InputText extends Style {
	private static InputText instance;

	private InputText() {
		super("InputText");
	}

	public static synchronized InputText getInstance() {
		if (instance == null) {
			instance = new InputText();
		}
		return instance;
	}
}
