/*
 * A group look with position, size, layout, background, border, padding and transparency styles
 * but no font or text style. Its border and padding have no owning look.
 */
package com.synezo.evc.model.lookAndFeel;

/**
 * Look of a group of items (a cell, the content of a container or a screen).
 */
public class LnFCell extends LookNFeel {

	public LnFCell() {
		super(new PositioningStyle(), new DimensionStyle(), new LayoutStyle(), new BackgroundStyle(),
				new BorderStyle(null), new PaddingStyle(null), new TransparencyStyle());
	}
}
