/*
 * Paints a look's background in draw2d: a gradient when one is set, otherwise a plain or
 * round-cornered fill when opaque, then the background image tiled over the bounds. Setters store
 * the state and repaint, and paintFigure reads the gradient colours, image and border at paint
 * time. paint applies the alpha to the whole figure, children included. The gradient colours are
 * created here and must be released through setGradient or dispose, while the image stays owned by
 * the caller.
 */
package com.synezo.evc.igu.gef.form;

import com.synezo.evc.igu.gef.form.borders.CustomBorder;
import com.synezo.evc.model.lookAndFeel.BorderStyle;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import org.eclipse.draw2d.Border;
import org.eclipse.draw2d.CompoundBorder;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

/**
 * Figure of a look: paints its background colour, gradient or image with the look's transparency,
 * and stacks its children over the whole area.
 */
public class FormFigure extends Figure {

	private final GraphicalLook look;
	private Image backgroundImage;
	private boolean repeatX, repeatY;
	private Color gradientStart, gradientEnd;
	private boolean verticalGradient;
	/**
	 * 255 means no alpha is set on the graphics at all; lower values fade the figure, its children
	 * and its border together.
	 */
	private int alpha = 255;

	public FormFigure(GraphicalLook look) {
		this.look = look;
		setLayoutManager(new StackLayout());
	}

	public GraphicalLook getLook() {
		return look;
	}

	/** The image is not owned by the figure. */
	public void setBackgroundImage(Image image, boolean repeatX, boolean repeatY) {
		backgroundImage = image;
		this.repeatX = repeatX;
		this.repeatY = repeatY;
		repaint();
	}

	/** A null start removes the gradient; the colours are owned and disposed by the figure. */
	public void setGradient(RGB start, RGB end, boolean vertical) {
		// The old colours are released first so repeated calls do not leak them; a non-null start
		// needs a non-null end, since both become SWT colours.
		disposeGradient();
		if (start != null) {
			gradientStart = new Color(Display.getDefault(), start);
			gradientEnd = new Color(Display.getDefault(), end);
		}
		verticalGradient = vertical;
		repaint();
	}

	/** 0 is fully transparent, 255 opaque. */
	public void setAlpha(int alpha) {
		this.alpha = alpha;
		repaint();
	}

	public int getAlpha() {
		return alpha;
	}

	@Override
	public void paint(Graphics graphics) {
		// Set before super.paint so the background, the children and the border are all drawn with
		// it.
		if (alpha < 255) {
			graphics.setAlpha(alpha);
		}
		super.paint(graphics);
	}

	@Override
	protected void paintFigure(Graphics graphics) {
		Rectangle r = getBounds();
		if (gradientStart != null) {
			// pushState keeps the gradient's colours from carrying over into the drawing of
			// children and border.
			graphics.pushState();
			graphics.setForegroundColor(gradientStart);
			graphics.setBackgroundColor(gradientEnd);
			graphics.fillGradient(r, verticalGradient);
			graphics.popState();
		} else if (isOpaque()) {
			// The corners follow a rounded look border so the fill does not show outside them.
			int arc = getCornerArc();
			if (arc > 0) {
				graphics.fillRoundRectangle(r, arc, arc);
			} else {
				graphics.fillRectangle(r);
			}
		}
		paintBackgroundImage(graphics);
	}

	/** The image over the whole area, repeated as set; also drawn again by a layer that fills over it. */
	public void paintBackgroundImage(Graphics graphics) {
		Rectangle r = getBounds();
		if (backgroundImage != null && !backgroundImage.isDisposed()) {
			org.eclipse.swt.graphics.Rectangle size = backgroundImage.getBounds();
			// Without repeat the limit is one past the start, so the loop draws a single copy;
			// e.g. r.x 10, width 100, an image 30 wide and repeatX give copies at 10, 40, 70 and
			// 100, the last cut by the clip.
			int maxX = repeatX ? r.right() : r.x + 1;
			int maxY = repeatY ? r.bottom() : r.y + 1;
			graphics.pushState();
			graphics.clipRect(r);
			for (int y = r.y; y < maxY; y += size.height) {
				for (int x = r.x; x < maxX; x += size.width) {
					graphics.drawImage(backgroundImage, x, y);
				}
			}
			graphics.popState();
		}
	}

	/** The diameter of the corners of a rounded look border, 0 for square corners. */
	private int getCornerArc() {
		// Only the outer border of a compound border is looked at, and it counts only if it is a
		// painted CustomBorder whose style has a corner radius.
		Border border = getBorder() instanceof CompoundBorder ? ((CompoundBorder) getBorder()).getOuterBorder() : null;
		BorderStyle style = border instanceof CustomBorder ? ((CustomBorder) border).getStyle() : null;
		return style != null && style.getHasCornerRadius() && ((CustomBorder) border).isPainted() ? ((CustomBorder) border).getCornerArc(getBounds()) : 0;
	}

	private void disposeGradient() {
		// Both colours are always set and cleared together, so checking the start is enough.
		if (gradientStart != null) {
			gradientStart.dispose();
			gradientEnd.dispose();
			gradientStart = gradientEnd = null;
		}
	}

	/** Releases the colours and the image reference of the figure. */
	public void dispose() {
		disposeGradient();
		// The image is not disposed, as the caller owns it.
		backgroundImage = null;
	}
}
