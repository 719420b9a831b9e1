/*
 * Form item part whose contents figure paints a single line. paintLine reads the look's border
 * style for this viewer and takes its left side for a vertical line model, its top side otherwise.
 * lineWidth applies the same choice to the width, so the stroke and the bounds agree.
 * applyLookBounds widens the thin axis to that width, and refreshVisuals removes the border the
 * base class puts on the figure.
 */
package com.synezo.evc.igu.gef.form;

import com.synezo.evc.igu.gef.form.borders.CustomBorder;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.actions.SeparationVerticalLine;
import com.synezo.evc.model.lookAndFeel.BorderStyle;
import com.synezo.evc.model.lookAndFeel.EVCColor;
import com.synezo.evc.model.lookAndFeel.LookNFeel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;

/**
 * Part of a separation line: the line is drawn across the middle of the item with the colour,
 * width and line style of its border style, and the pointer keeps the arrow cursor over it.
 */
public class ArrowEditPart extends FormItemEditPart {

	@Override
	protected IFigure createContents() {
		return new Figure() {
			@Override
			protected void paintFigure(Graphics g) {
				paintLine(g, getClientArea());
			}
		};
	}

	protected void paintLine(Graphics g, Rectangle r) {
		BorderStyle border = EditPartUtils.getLookNFeel((GraphicalLook) getModel(), getViewer()).getBorderStyle();
		// a vertical line is the left side of its border, any other line the top side
		boolean vertical = getModel() instanceof SeparationVerticalLine;
		int width = lineWidth(border);
		// With no border style, the line falls back to a default EVCColor, style 1 and width 1.
		EVCColor c = border == null ? new EVCColor() : vertical ? border.getLeftColor() : border.getTopColor();
		int style = border == null ? 1 : vertical ? border.getLeftStyle() : border.getTopStyle();
		// A new SWT Color is made on every paint and disposed at the end, so none is kept between
		// paints.
		Color color = new Color(null, c.getRed(), c.getGreen(), c.getBlue());
		g.setForegroundColor(color);
		g.setLineWidth(width);
		g.setLineStyle(CustomBorder.lineStyle(style));
		if (vertical) {
			// Drawn through the horizontal centre: for r = (10, 0, 6, 40) the line runs from (13,
			// 0) to (13, 40).
			g.drawLine(r.x + r.width / 2, r.y, r.x + r.width / 2, r.bottom());
		} else {
			g.drawLine(r.x, r.y + r.height / 2, r.right(), r.y + r.height / 2);
		}
		color.dispose();
	}

	private int lineWidth(BorderStyle border) {
		// At least 1, so a width of 0 or less still draws a stroke.
		return border == null ? 1 : Math.max(1, getModel() instanceof SeparationVerticalLine ? border.getLeftWidth() : border.getTopWidth());
	}

	/** The item is at least as thick as its line, so the whole width of the stroke is drawn. */
	@Override
	public void applyLookBounds(LookNFeel look) {
		EVCDimension size = look.getSize();
		int width = lineWidth(look.getBorderStyle());
		// Example: a horizontal line sized 100 by 1 with a top width of 3 gets bounds of 100 by 3.
		setBounds(look.getPosition(), getModel() instanceof SeparationVerticalLine
				? new EVCDimension(Math.max(size.width, width), size.height)
				: new EVCDimension(size.width, Math.max(size.height, width)));
	}

	/** The line draws its own stroke, so the look's border is not put around the item. */
	@Override
	protected void refreshVisuals() {
		// super runs first, so the border it sets is the one removed here.
		super.refreshVisuals();
		figure.setBorder(null);
		contents.repaint();
	}
}
