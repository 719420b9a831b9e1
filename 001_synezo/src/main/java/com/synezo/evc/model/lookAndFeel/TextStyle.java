/*
 * A look's text colour plus coded decoration and alignments, starting black, undecorated, left and
 * top aligned, with line height 0. translate maps decoration and horizontal alignment codes to the
 * words LookStyle writes as CSS values. Changes are announced under their own property name.
 */
package com.synezo.evc.model.lookAndFeel;

/**
 * Text appearance: colour, decoration (10 none, 11 underline, 12 line-through), horizontal
 * alignment (1 left, 2 center, 3 right), vertical alignment (1 top, 2 middle, 3 bottom) and line
 * height.
 */
public class TextStyle extends CssStyle {

	/** Names of the text properties the properties palette changes. */
	public enum TextProperties {
		/**
		 * e.g. P_STRIKE gives "text-decoration-line-through".
		 */
		P_COLOR("color"), P_UNDERLINE("text-decoration-underline"), P_STRIKE("text-decoration-line-through"),
		P_HORIZONTAL_ALIGN("text-align"), P_VERTICAL_ALIGN("vertical-align"), P_LINE_HEIGHT("line-height");

		private final String propertyName;

		TextProperties(String propertyName) {
			this.propertyName = propertyName;
		}

		public String getPropertyName() {
			return propertyName;
		}
	}

	/**
	 * Black by default; the getter returns this same object, so changing it changes the style.
	 */
	private EVCColor color = new EVCColor();
	private int textDecoration = 10;
	private int textHorizontalAlign = 1;
	private int textVerticalAlign = 1;
	private int lineHeight;
	/**
	 * This class has no setter for the flag, so it stays true.
	 */
	private boolean hasText = true;

	public TextStyle() {
	}

	/**
	 * Bundle key of a decoration or horizontal alignment code: "none", "underline",
	 * "line-through", "left", "center" or "right" (null for another code).
	 */
	public static String translate(int code) {
		// Decoration codes 10-12 and alignment codes 1-3 do not overlap, so one switch serves
		// both, e.g. 2 gives "center" and 0 gives null.
		switch (code) {
		case 10: return "none";
		case 11: return "underline";
		case 12: return "line-through";
		case 1: return "left";
		case 2: return "center";
		case 3: return "right";
		default: return null;
		}
	}

	@Override
	public CssStyleType getCssStyleType() {
		return CssStyleType.TEXT;
	}

	@Override
	public String getFireProperty() {
		return "_text_style_property";
	}

	@Override
	public TextStyle getClone() {
		return (TextStyle) super.getClone();
	}

	public EVCColor getColor() {
		return color;
	}

	public void setColor(EVCColor color) {
		// A null colour is stored as given, and LookStyle then writes no colour.
		this.color = color;
	}

	public int getTextDecoration() {
		return textDecoration;
	}

	public void setTextDecoration(int textDecoration) {
		this.textDecoration = textDecoration;
	}

	public int getTextHorizontalAlign() {
		return textHorizontalAlign;
	}

	public void setTextHorizontalAlign(int textHorizontalAlign) {
		this.textHorizontalAlign = textHorizontalAlign;
	}

	public int getTextVerticalAlign() {
		return textVerticalAlign;
	}

	public void setTextVerticalAlign(int textVerticalAlign) {
		this.textVerticalAlign = textVerticalAlign;
	}

	public int getLineHeight() {
		return lineHeight;
	}

	public void setLineHeight(int lineHeight) {
		this.lineHeight = lineHeight;
	}

	public boolean isHasText() {
		return hasText;
	}
}
