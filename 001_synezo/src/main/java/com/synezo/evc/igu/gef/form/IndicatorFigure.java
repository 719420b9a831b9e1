/*
 * Small overlay figure that paints status marks in an item's top left corner, switched on and off
 * by setters that repaint. The event mark also depends on the ColorPalette flag, and hit tests
 * always miss so clicks reach the item below.
 */
package com.synezo.evc.igu.gef.form;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Overlay drawn in the top left corner of an item: a mark for items with events and one for hidden
 * items. It never takes mouse events.
 */
public class IndicatorFigure extends Figure {

	private boolean eventMark;
	private boolean hiddenMark;

	public void reset() {
		eventMark = false;
		hiddenMark = false;
		repaint();
	}

	public void setEventMarkVisible(boolean visible) {
		eventMark = visible;
		repaint();
	}

	public void setHiddenMarkVisible(boolean visible) {
		hiddenMark = visible;
		repaint();
	}

	@Override
	public boolean containsPoint(int x, int y) {
		return false;
	}

	@Override
	protected void paintFigure(Graphics graphics) {
		Rectangle r = getBounds();
		// Marks start one pixel in and are 7 by 7; the hidden mark moves 9 to the right when the
		// event mark is drawn, e.g. r.x 0 gives the event mark at 1 and the hidden mark at 10.
		int x = r.x + 1;
		if (eventMark && ColorPalette.eventsMarkerVisible) {
			graphics.setBackgroundColor(ColorConstants.orange);
			graphics.fillOval(x, r.y + 1, 7, 7);
			graphics.setForegroundColor(ColorConstants.darkGray);
			graphics.drawOval(x, r.y + 1, 7, 7);
			x += 9;
		}
		if (hiddenMark) {
			graphics.setForegroundColor(ColorConstants.darkGray);
			graphics.drawRectangle(x, r.y + 1, 7, 7);
			// The diagonal runs from bottom left to top right across the box.
			graphics.drawLine(x, r.y + 8, x + 7, r.y + 1);
		}
	}
}
