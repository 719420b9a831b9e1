/*
 * Holds the opacity of one element as a CSS style of type TRANSPARENCY, tied to the CSS property
 * "opacity", with a percentage value that starts at 100. A style built with the look-and-feel
 * constructor records that look and feel in the inherited field. The no-argument constructor
 * leaves that field unset.
 */
package com.synezo.evc.model.lookAndFeel;

/**
 * Opacity of an element in percent (100 = opaque).
 */
public class TransparencyStyle extends CssStyle {

	/** Names of the transparency properties the properties palette changes. */
	public enum TransparencyProperties {
		/**
		 * The string carried by the constant is the CSS property name the palette writes.
		 */
		P_TRANSPARENCY("opacity");

		private final String propertyName;

		TransparencyProperties(String propertyName) {
			this.propertyName = propertyName;
		}

		public String getPropertyName() {
			return propertyName;
		}
	}

	private int transparencyValue = 100;
	private boolean canHaveTransparency = true;

	public TransparencyStyle() {
	}

	/**
	 * @param lookNFeel the look and feel the style is made for
	 */
	public TransparencyStyle(LookNFeel lookNFeel) {
		this.lookNFeel = lookNFeel;
	}

	@Override
	public CssStyleType getCssStyleType() {
		return CssStyleType.TRANSPARENCY;
	}

	@Override
	public TransparencyStyle getClone() {
		// The cast assumes the inherited clone returns an object of this same class.
		return (TransparencyStyle) super.getClone();
	}

	public int getTransparencyValue() {
		return transparencyValue;
	}

	public void setTransparencyValue(int transparencyValue) {
		this.transparencyValue = transparencyValue;
	}

	public boolean canHaveTransparency() {
		return canHaveTransparency;
	}
}
