/*
 * A line look has only position, size and a border that points back to this look.
 */
package com.synezo.evc.model.lookAndFeel;

/**
 * Look of a horizontal or vertical separation line: the line is one side of its border.
 */
public class LnFSeparationLine extends LookNFeel {

	public LnFSeparationLine() {
		super(new PositioningStyle(), new DimensionStyle());
		add(new BorderStyle(this));
	}
}
