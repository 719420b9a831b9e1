/*
 * Six alignments, three horizontal and three vertical, rendered in lower case.
 */
package com.synezo.prototyper.api.ui.component;

import java.util.Locale;

/**
 * Alignment of the children of a vertical or horizontal layout.
 */
public enum Alignment {
	LEFT, CENTER, RIGHT, TOP, MIDDLE, BOTTOM;

	/**
	 * @return the lower case name, as used in the generated HTML
	 */
	@Override
	public String toString() {
		// Locale.ENGLISH keeps MIDDLE as "middle" whatever the default locale is.
		return name().toLowerCase(Locale.ENGLISH);
	}
}
