/*
 * Holds only the name of the property a picking tool fires once the user has picked; the class
 * cannot be instantiated.
 */
package com.synezo.evc.igu.main;

/**
 * Property a picking tool fires when the user has picked (the colour picker tool fires it once a
 * colour is captured).
 */
public final class SelectionTool {
	public static final String PROPERTY_SELECT = "select";

	private SelectionTool() {
	}
}
