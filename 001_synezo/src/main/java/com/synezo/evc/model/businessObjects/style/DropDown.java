/*
 * Supplies the one shared DropDown style, created on the first synchronized getInstance call and
 * then reused.
 */
package com.synezo.evc.model.businessObjects.style;

/**
 * A drop-down list to pick one value.
 */
public class DropDown extends Style {
	private static DropDown instance;

	private DropDown() {
		super("DropDown");
	}

	public static synchronized DropDown getInstance() {
		if (instance == null) {
			instance = new DropDown();
		}
		return instance;
	}
}
