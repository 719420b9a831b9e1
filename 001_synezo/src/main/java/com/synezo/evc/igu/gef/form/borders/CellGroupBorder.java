/*
 * Paints short dotted L-shaped marks at the four corners of a figure's paint area. It reserves the
 * same inset, line width plus margin, on every side, so content keeps clear of the marks. Each
 * mark is capped at half the shorter side, so opposite marks never overlap.
 */
package com.synezo.evc.igu.gef.form.borders;

import org.eclipse.draw2d.AbstractBorder;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;

/**
 * Editor border of the group inside a table cell: only its corners are marked, so the cell edges
 * show without hiding the content.
 */
public class CellGroupBorder extends AbstractBorder {

	private final int cornerLength;
	private final int lineWidth;
	private final Color color;
	private final int margin;

	/**
	 * @param cornerLength length of each corner mark
	 * @param lineWidth width of the marks
	 * @param color colour of the marks
	 * @param margin space kept between the marks and the content
	 */
	public CellGroupBorder(int cornerLength, int lineWidth, Color color, int margin) {
		this.cornerLength = cornerLength;
		this.lineWidth = lineWidth;
		this.color = color;
		this.margin = margin;
	}

	@Override
	public Insets getInsets(IFigure figure) {
		// The inset is the same on all four sides. For example, lineWidth 1 and margin 3 give 4
		// pixels each way.
		return new Insets(lineWidth + margin);
	}

	@Override
	public void paint(IFigure figure, Graphics g, Insets insets) {
		Rectangle r = getPaintRectangle(figure, insets).getCopy();
		// Pulling in the width and height moves right() and bottom() inward, so the right and
		// bottom strokes stay inside the figure. With line width 1 they land on the last pixel
		// column and row.
		r.width -= lineWidth;
		r.height -= lineWidth;
		// Example: cornerLength 10 in a 30 by 14 rectangle gives min(10, 14 / 2) = 7. The two
		// marks along the 14-pixel side then meet at most in the middle.
		int len = Math.min(cornerLength, Math.min(r.width, r.height) / 2);
		g.setForegroundColor(color);
		g.setLineWidth(lineWidth);
		g.setLineStyle(Graphics.LINE_DOT);
		int right = r.right(), bottom = r.bottom();
		// Each pair of lines draws one corner, a horizontal then a vertical stroke going inward
		// from the corner point. The order is top-left, top-right, bottom-left, then bottom-right.
		g.drawLine(r.x, r.y, r.x + len, r.y);
		g.drawLine(r.x, r.y, r.x, r.y + len);
		g.drawLine(right, r.y, right - len, r.y);
		g.drawLine(right, r.y, right, r.y + len);
		g.drawLine(r.x, bottom, r.x + len, bottom);
		g.drawLine(r.x, bottom, r.x, bottom - len);
		g.drawLine(right, bottom, right - len, bottom);
		g.drawLine(right, bottom, right, bottom - len);
	}
}
