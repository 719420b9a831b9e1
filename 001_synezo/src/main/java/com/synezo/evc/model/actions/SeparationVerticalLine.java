/*
 * Marks the line as vertical, so SeparationLine keeps only its left border.
 */
package com.synezo.evc.model.actions;

/**
 * A vertical separation line.
 */
public class SeparationVerticalLine extends SeparationLine {

	public SeparationVerticalLine(AbstractItemGroup parentItemGroup) {
		super(parentItemGroup);
	}
}
