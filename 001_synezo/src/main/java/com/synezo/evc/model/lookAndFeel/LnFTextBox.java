/*
 * A text box look has the box styles plus font and text styles. Border and padding are added after
 * super so they can refer to this look.
 */
package com.synezo.evc.model.lookAndFeel;

/**
 * Look of a rich text box: box styles plus the default font and text of its ranges.
 */
public class LnFTextBox extends LookNFeel {

	public LnFTextBox() {
		super(new PositioningStyle(), new DimensionStyle(), new BackgroundStyle(), new TransparencyStyle(),
				new FontStyle(), new TextStyle());
		add(new BorderStyle(this));
		add(new PaddingStyle(this));
	}
}
