/*
 * A range look holds only a font and a text style, cloned from a text box; a box missing either
 * style throws.
 */
package com.synezo.evc.model.lookAndFeel;

/**
 * Look of a range of a rich text: a font and a text style.
 */
public class LnFTextRange extends LookNFeel {

	/**
	 * Creates a range look starting with the font and text styles of the given text box.
	 */
	public LnFTextRange(LnFTextBox textBox) {
		super(textBox.getFontStyle().getClone(), textBox.getTextStyle().getClone());
	}
}
