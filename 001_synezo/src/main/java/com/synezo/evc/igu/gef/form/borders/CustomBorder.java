/*
 * Turns a BorderStyle into draw2d insets and painting. getInsets gives the width of each side.
 * paint either strokes one rounded rectangle using the top side's settings, or strokes each side
 * on its own. isPainted tells callers whether anything would show. Every stroke builds a new SWT
 * Color from the model colour and disposes it right after drawing. The style is read again on
 * every call, so changes to it apply the next time insets or painting are asked for.
 */
package com.synezo.evc.igu.gef.form.borders;

import com.synezo.evc.model.lookAndFeel.BorderStyle;
import com.synezo.evc.model.lookAndFeel.EVCColor;

import org.eclipse.draw2d.AbstractBorder;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;

/**
 * Border drawn from a border style: each side with its own colour, line style and width, or one
 * rounded outline when the style has a corner radius above 0. A side with line style 0 is not
 * drawn.
 */
public class CustomBorder extends AbstractBorder {

	private final BorderStyle style;
	private final boolean userDefined;

	/**
	 * @param userDefined false for the default border the program puts on an item, true for one
	 *            the user styled
	 */
	public CustomBorder(BorderStyle style, boolean userDefined) {
		this.style = style;
		this.userDefined = userDefined;
	}

	public BorderStyle getStyle() {
		return style;
	}

	public boolean isUserDefined() {
		return userDefined;
	}

	/** True when at least one side is drawn. */
	public boolean isPainted() {
		// Each side goes through width(), so a side counts only when its line style is not 0 and
		// its width is positive. The leading getHasBorder check makes a style without a border
		// give false at once.
		return style.getHasBorder() && (width(style.getTopStyle(), style.getTopWidth()) > 0
				|| width(style.getBottomStyle(), style.getBottomWidth()) > 0
				|| width(style.getLeftStyle(), style.getLeftWidth()) > 0
				|| width(style.getRightStyle(), style.getRightWidth()) > 0);
	}

	private int width(int lineStyle, int width) {
		// Negative widths become 0, and a disabled border or a side with style 0 takes no space.
		// For example, style 1 with width 3 gives 3, while style 0 with width 3 gives 0.
		return style.getHasBorder() && lineStyle != 0 ? Math.max(0, width) : 0;
	}

	@Override
	public Insets getInsets(IFigure figure) {
		// Insets takes its arguments in the order top, left, bottom, right. The calls follow that
		// order, not the order of the style fields.
		return new Insets(width(style.getTopStyle(), style.getTopWidth()), width(style.getLeftStyle(), style.getLeftWidth()),
				width(style.getBottomStyle(), style.getBottomWidth()), width(style.getRightStyle(), style.getRightWidth()));
	}

	@Override
	public void paint(IFigure figure, Graphics g, Insets insets) {
		Rectangle r = getPaintRectangle(figure, insets).getCopy();
		Insets w = getInsets(figure);
		// The rounded outline needs a drawn top side. The top side's width, style and colour stand
		// for all four sides, and the other sides' settings are not read in this branch.
		if (style.getHasCornerRadius() && style.getCornerRadius() > 0 && w.top > 0) {
			g.setLineWidth(w.top);
			g.setLineStyle(lineStyle(style.getTopStyle()));
			Color c = color(style.getTopColor());
			g.setForegroundColor(c);
			// Shrinking by half the width keeps the stroke's centre line inside the figure. For
			// example, width 4 shrinks each edge by 2. Taking 1 more off the width and height puts
			// the right and bottom edges on the last pixel.
			r.shrink(w.top / 2, w.top / 2);
			r.width -= 1;
			r.height -= 1;
			// The arc comes from the already shrunk rectangle, so it fits the outline actually
			// drawn.
			g.drawRoundRectangle(r, getCornerArc(r), getCornerArc(r));
			c.dispose();
			return;
		}
		// Each stroke is centred inside its own inset: the top line at y + w / 2, the bottom line
		// at bottom() - 1 - (w - 1) / 2. For example, bottom width 3 on a rectangle ending at 100
		// puts the line at 98, covering rows 97 to 99.
		side(g, style.getTopColor(), style.getTopStyle(), w.top, r.x, r.y + w.top / 2, r.right() - 1, r.y + w.top / 2);
		side(g, style.getBottomColor(), style.getBottomStyle(), w.bottom, r.x, r.bottom() - 1 - (w.bottom - 1) / 2,
				r.right() - 1, r.bottom() - 1 - (w.bottom - 1) / 2);
		side(g, style.getLeftColor(), style.getLeftStyle(), w.left, r.x + w.left / 2, r.y, r.x + w.left / 2, r.bottom() - 1);
		side(g, style.getRightColor(), style.getRightStyle(), w.right, r.right() - 1 - (w.right - 1) / 2, r.y,
				r.right() - 1 - (w.right - 1) / 2, r.bottom() - 1);
	}

	/** The diameter of the rounded corners, at most the shorter side of r. */
	public int getCornerArc(Rectangle r) {
		// Example: radius 8 in a 40 by 12 rectangle gives min(16, 12) = 12. The short sides then
		// become full half circles.
		return Math.min(style.getCornerRadius() * 2, Math.min(r.width, r.height));
	}

	private void side(Graphics g, EVCColor evcColor, int lineStyle, int width, int x1, int y1, int x2, int y2) {
		// A side whose inset is 0 returns here before any Color is created. This happens for style
		// 0, for no border, or for a width that is not positive.
		if (width <= 0) {
			return;
		}
		Color c = color(evcColor);
		g.setForegroundColor(c);
		g.setLineWidth(width);
		g.setLineStyle(lineStyle(lineStyle));
		g.drawLine(x1, y1, x2, y2);
		c.dispose();
	}

	/** The styles of the border chooser (BorderChooserItem): 2 dotted, 3 dashed; any other drawn style is solid. */
	public static int lineStyle(int lineStyle) {
		// Style 0 never reaches this method through side(), because width() already gave it no
		// inset.
		return lineStyle == 2 ? Graphics.LINE_DOT : lineStyle == 3 ? Graphics.LINE_DASH : Graphics.LINE_SOLID;
	}

	private static Color color(EVCColor c) {
		// The caller owns the new Color and must dispose it once the stroke is drawn, as paint and
		// side do.
		return new Color(null, c.getRed(), c.getGreen(), c.getBlue());
	}
}
