/*
 * Holds one look for odd rows and one for even rows, each starting as its own group look. getClone
 * relies on the inherited clone for how the row looks are copied.
 */
package com.synezo.evc.model.lookAndFeel;

/**
 * Alternating row looks of a data list: odd rows and even rows each have their own look and feel.
 */
public class PijamaStyle extends CssStyle {
	private LookNFeel oddStyle = new LnFCell();
	private LookNFeel evenStyle = new LnFCell();

	public PijamaStyle() {
	}

	@Override
	public CssStyleType getCssStyleType() {
		return CssStyleType.PIJAMA;
	}

	@Override
	public PijamaStyle getClone() {
		return (PijamaStyle) super.getClone();
	}

	public LookNFeel getOddStyle() {
		return oddStyle;
	}

	public void setOddStyle(LookNFeel oddStyle) {
		this.oddStyle = oddStyle;
	}

	public LookNFeel getEvenStyle() {
		return evenStyle;
	}

	public void setEvenStyle(LookNFeel evenStyle) {
		this.evenStyle = evenStyle;
	}
}
