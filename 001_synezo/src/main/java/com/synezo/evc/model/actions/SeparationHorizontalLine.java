/*
 * Not a SeparationVerticalLine, so SeparationLine keeps only its top border.
 */
package com.synezo.evc.model.actions;

/**
 * A horizontal separation line.
 */
public class SeparationHorizontalLine extends SeparationLine {

	public SeparationHorizontalLine(AbstractItemGroup parentItemGroup) {
		super(parentItemGroup);
	}
}
