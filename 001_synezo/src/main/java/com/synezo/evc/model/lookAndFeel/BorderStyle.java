/*
 * Border part of a look: each of the four sides keeps its own colour, line style and width, and a
 * side with style 0 draws no line however wide it is. The all-side setters fan one value out to
 * every side, copyOneBorderStyleValues fills only the side a separator line uses, and the
 * getSeen…Width methods give the room a side actually takes. Changes fire "_layout" rather than
 * CssStyle's default "_property".
 */
package com.synezo.evc.model.lookAndFeel;

/**
 * Border of an element: colour, line style (0 = no line) and width of each side, plus an optional
 * corner radius.
 */
public class BorderStyle extends CssStyle {

	/** Names of the border properties the properties palette changes. */
	public enum BorderProperties {
		P_ALL_COLOR("border-color"), P_TOP_COLOR("border-top-color"), P_BOTTOM_COLOR("border-bottom-color"),
		P_LEFT_COLOR("border-left-color"), P_RIGHT_COLOR("border-right-color"), P_ALL_WIDTH("border-width"),
		P_TOP_WIDTH("border-top-width"), P_BOTTOM_WIDTH("border-bottom-width"), P_LEFT_WIDTH("border-left-width"),
		P_RIGHT_WIDTH("border-right-width"), P_ROUNDED_BORDER("border-radius");

		private final String propertyName;

		BorderProperties(String propertyName) {
			this.propertyName = propertyName;
		}

		public String getPropertyName() {
			return propertyName;
		}
	}

	private EVCColor topColor = new EVCColor();
	private EVCColor bottomColor = new EVCColor();
	private EVCColor leftColor = new EVCColor();
	private EVCColor rightColor = new EVCColor();
	/**
	 * Styles default to 0, so a new border draws no line even though every width starts at 1.
	 */
	private int topStyle;
	private int bottomStyle;
	private int leftStyle;
	private int rightStyle;
	private int topWidth = 1;
	private int bottomWidth = 1;
	private int leftWidth = 1;
	private int rightWidth = 1;
	/**
	 * No setter exists here; it stays true unless a reflective copy brings another value.
	 */
	private boolean hasBorder = true;
	private boolean hasCornerRadius;
	private int cornerRadius;

	/**
	 * @param lookNFeel the look and feel the border is made for (may be null)
	 */
	public BorderStyle(LookNFeel lookNFeel) {
		// The reference is transient, so clones, equality and value copies ignore it.
		this.lookNFeel = lookNFeel;
	}

	@Override
	public CssStyleType getCssStyleType() {
		return CssStyleType.BORDER;
	}

	@Override
	public String getFireProperty() {
		return "_layout";
	}

	@Override
	public BorderStyle getClone() {
		return (BorderStyle) super.getClone();
	}

	/** Sets the colour of the four sides. */
	public void setColor(EVCColor color) {
		// The top side keeps the given instance and the other sides get clones, so no two sides
		// share one colour object.
		topColor = color;
		bottomColor = color.getClone();
		leftColor = color.getClone();
		rightColor = color.getClone();
	}

	/** Sets the line style of the four sides; 0 removes the border. */
	public void setStyle(int style) {
		// Widths are untouched, so setting a non-zero style again brings back the earlier widths.
		topStyle = bottomStyle = leftStyle = rightStyle = style;
	}

	/**
	 * Sets one side from a colour, style and width: the left side for a "vertical" line, the top
	 * side for a "horizontal" one (the side a separation line paints).
	 */
	public void copyOneBorderStyleValues(EVCColor color, int style, int width, String orientation) {
		// Any orientation other than exactly "vertical", including null, writes the top side; the
		// colour is cloned so that the caller's object stays separate.
		if ("vertical".equals(orientation)) {
			leftColor = color.getClone();
			leftStyle = style;
			leftWidth = width;
		} else {
			topColor = color.getClone();
			topStyle = style;
			topWidth = width;
		}
	}

	/** Width the top side takes on screen: 0 when it has no line. */
	public int getSeenTopWidth() {
		// Top style 0 with width 3 gives 0; style 2 with width 3 gives 3.
		return topStyle == 0 ? 0 : topWidth;
	}

	/**
	 * Same rule as the top side.
	 */
	public int getSeenLeftWidth() {
		return leftStyle == 0 ? 0 : leftWidth;
	}

	public int getSeenRightWidth() {
		return rightStyle == 0 ? 0 : rightWidth;
	}

	public EVCColor getTopColor() {
		return topColor;
	}

	public void setTopColor(EVCColor topColor) {
		this.topColor = topColor;
	}

	public EVCColor getBottomColor() {
		return bottomColor;
	}

	public void setBottomColor(EVCColor bottomColor) {
		this.bottomColor = bottomColor;
	}

	public EVCColor getLeftColor() {
		return leftColor;
	}

	public void setLeftColor(EVCColor leftColor) {
		this.leftColor = leftColor;
	}

	public EVCColor getRightColor() {
		return rightColor;
	}

	public void setRightColor(EVCColor rightColor) {
		this.rightColor = rightColor;
	}

	public int getTopStyle() {
		return topStyle;
	}

	public void setTopStyle(int topStyle) {
		this.topStyle = topStyle;
	}

	public int getBottomStyle() {
		return bottomStyle;
	}

	public void setBottomStyle(int bottomStyle) {
		this.bottomStyle = bottomStyle;
	}

	public int getLeftStyle() {
		return leftStyle;
	}

	public void setLeftStyle(int leftStyle) {
		this.leftStyle = leftStyle;
	}

	public int getRightStyle() {
		return rightStyle;
	}

	public void setRightStyle(int rightStyle) {
		this.rightStyle = rightStyle;
	}

	public int getTopWidth() {
		return topWidth;
	}

	public void setTopWidth(int topWidth) {
		this.topWidth = topWidth;
	}

	public int getBottomWidth() {
		return bottomWidth;
	}

	public void setBottomWidth(int bottomWidth) {
		this.bottomWidth = bottomWidth;
	}

	public int getLeftWidth() {
		return leftWidth;
	}

	public void setLeftWidth(int leftWidth) {
		this.leftWidth = leftWidth;
	}

	public int getRightWidth() {
		return rightWidth;
	}

	public void setRightWidth(int rightWidth) {
		this.rightWidth = rightWidth;
	}

	public boolean getHasBorder() {
		return hasBorder;
	}

	public boolean getHasCornerRadius() {
		return hasCornerRadius;
	}

	/**
	 * The flag is kept apart from the radius, so turning the flag off keeps the radius value.
	 */
	public void setHasCornerRadius(boolean hasCornerRadius) {
		this.hasCornerRadius = hasCornerRadius;
	}

	public int getCornerRadius() {
		return cornerRadius;
	}

	public void setCornerRadius(int cornerRadius) {
		this.cornerRadius = cornerRadius;
	}
}
