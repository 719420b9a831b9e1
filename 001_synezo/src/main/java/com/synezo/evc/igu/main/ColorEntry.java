/*
 * Immutable pair of an RGB value and its label for one colour menu entry.
 */
package com.synezo.evc.igu.main;

import org.eclipse.swt.graphics.RGB;

/**
 * A named colour of the colour chooser menu.
 */
class ColorEntry {
	final RGB rgb;
	final String label;

	ColorEntry(RGB rgb, String label) {
		this.rgb = rgb;
		this.label = label;
	}
}
