/*
 * Rectangle outline with no fill, dashed by default, and drawn in the figure's own line style.
 */
package com.synezo.evc.igu.gef.generalUtilities.draw2dFigures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.RectangleFigure;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Outline-only rectangle drawn with the figure's line style, used as drop and layout feedback.
 */
public class DashedRectangleFigure extends RectangleFigure {

	public DashedRectangleFigure() {
		setFill(false);
		setLineStyle(Graphics.LINE_DASH);
	}

	@Override
	protected void outlineShape(Graphics graphics) {
		graphics.setLineStyle(getLineStyle());
		Rectangle r = getBounds().getCopy();
		// SWT's drawRectangle covers width + 1 by height + 1 pixels. Without this shrink, the
		// right and bottom edges would fall one pixel outside the bounds and be clipped.
		r.width -= 1;
		r.height -= 1;
		graphics.drawRectangle(r);
	}
}
