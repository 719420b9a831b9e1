/*
 * Four mutually exclusive choices that a chooser item reports.
 */
package com.synezo.evc.igu.main;

/**
 * What a colour chooser item has selected: a plain colour, no fill, a gradient or no border.
 */
public enum FillType {
	COLOR,
	TRANSPARENT,
	GRADIENT,
	NO_BORDER;
}
