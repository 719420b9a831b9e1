/*
 * Rectangle plus ascent that lines and layouts write directly through package-visible fields.
 * Baseline, descent and rectangle are derived from them.
 */
package com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.textFlow;

import org.eclipse.draw2d.geometry.Rectangle;

/**
 * A box of the text flow: a fragment of text, a line or a block, placed in the coordinates of the
 * block that holds it. Its baseline lies ascent pixels below its top.
 */
public class FlowBox {

	/**
	 * Package-visible so lines and layouts in this package set them without the accessors.
	 */
	int x, y, width, height, ascent;

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getAscent() {
		return ascent;
	}

	public int getDescent() {
		// For example, a height of 16 with an ascent of 12 gives a descent of 4.
		return height - getAscent();
	}

	/** Sets the height around the baseline. */
	public void setAscentDescent(int ascent, int descent) {
		this.ascent = ascent;
		this.height = ascent + descent;
	}

	public int getBaseline() {
		return y + getAscent();
	}

	public void setBaseline(int baseline) {
		// Moves the box so its baseline lands there. For example, a baseline of 30 with an ascent
		// of 12 gives y 18.
		y = baseline - getAscent();
	}

	public void setTop(int top) {
		y = top;
	}

	public int getTopMargin() {
		// Margins are always 0 for these boxes.
		return 0;
	}

	public int getBottomMargin() {
		return 0;
	}

	public Rectangle toRectangle() {
		return new Rectangle(x, y, width, height);
	}
}
