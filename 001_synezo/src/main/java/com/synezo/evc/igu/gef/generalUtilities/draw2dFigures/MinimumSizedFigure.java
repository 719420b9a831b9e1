/*
 * A BackgroundFigure whose minimum and preferred sizes are never smaller than minWidth by
 * minHeight, which default to 100 by 16.
 */
package com.synezo.evc.igu.gef.generalUtilities.draw2dFigures;

import org.eclipse.draw2d.geometry.Dimension;

public class MinimumSizedFigure extends BackgroundFigure{

	int minHeight = 16;
	int minWidth = 100;
	
	public Dimension getMinimumSize(int wHint, int hHint) {
		Dimension dim = super.getMinimumSize(wHint, hHint);
		// Each axis is clamped on its own. For example, a parent size of 40x20 becomes 100x20.
		if (dim.height < minHeight) {
			dim.height = minHeight;
		}
		if (dim.width < minWidth) {
			dim.width = minWidth;
		}
		return dim;
	}
	
	public Dimension getPreferredSize(int wHint, int hHint) {
		Dimension dim = super.getPreferredSize(wHint, hHint);
		if (dim.height < minHeight) {
			dim.height = minHeight;
		}
		if (dim.width < minWidth) {
			dim.width = minWidth;
		}
		return dim;
	}
	/**
	 * @return the minHeight
	 */
	public int getMinHeight() {
		return minHeight;
	}
	/**
	 * @param minHeight the minHeight to set
	 */
	public void setMinHeight(int minHeight) {
		// Neither setter revalidates the figure, so a new bound takes effect at the next size
		// query.
		this.minHeight = minHeight;
	}
	/**
	 * @return the minWidth
	 */
	public int getMinWidth() {
		return minWidth;
	}
	/**
	 * @param minWidth the minWidth to set
	 */
	public void setMinWidth(int minWidth) {
		this.minWidth = minWidth;
	}
}
