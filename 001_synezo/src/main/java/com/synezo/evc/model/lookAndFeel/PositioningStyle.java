/*
 * An element's left and top offsets in its container, both 0 at first. getPosition and setPosition
 * convert to and from a point, with x as left and y as top. Changes are announced under "_layout".
 */
package com.synezo.evc.model.lookAndFeel;

import com.synezo.evc.model.EVCPoint;

/**
 * Position of an element inside its container.
 */
public class PositioningStyle extends CssStyle {

	/** Names of the positioning properties the properties palette changes. */
	public enum PositioningProperties {
		/**
		 * e.g. P_LEFT gives "left".
		 */
		P_TOP("top"), P_LEFT("left");

		private final String propertyName;

		PositioningProperties(String propertyName) {
			this.propertyName = propertyName;
		}

		public String getPropertyName() {
			return propertyName;
		}
	}

	private int top;
	private int left;
	/**
	 * This class has no setter for the flag, so it stays true.
	 */
	private boolean canHavePosition = true;

	public PositioningStyle() {
	}

	@Override
	public CssStyleType getCssStyleType() {
		return CssStyleType.POSITION;
	}

	@Override
	public String getFireProperty() {
		return "_layout";
	}

	@Override
	public PositioningStyle getClone() {
		return (PositioningStyle) super.getClone();
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public EVCPoint getPosition() {
		return new EVCPoint(left, top);
	}

	public void setPosition(EVCPoint position) {
		// A null point throws NullPointerException.
		left = position.x;
		top = position.y;
	}

	public boolean getCanHavePosition() {
		return canHavePosition;
	}
}
