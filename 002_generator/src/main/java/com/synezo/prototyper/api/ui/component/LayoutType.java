/*
 * The value an ILayout returns to choose how its children are placed.
 */
package com.synezo.prototyper.api.ui.component;

/**
 * How a layout places its children: by coordinates, in a column or in a row.
 */
public enum LayoutType {
	FREE, VERTICAL, HORIZONTAL
}
