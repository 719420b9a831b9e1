/*
 * Declares the two border styles, FULL_BORDER and LINE_BORDER, as constants.
 */
package com.synezo.evc.igu.main;

public enum BorderStyle2 {
	FULL_BORDER,
	LINE_BORDER;
}
