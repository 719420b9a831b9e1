package com.synezo.evc.igu.gef.form;

import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.model.actions.SeparationVerticalLine;
import com.synezo.evc.model.lookAndFeel.BorderStyle;
import com.synezo.evc.model.lookAndFeel.EVCColor;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;

/**
 * Part of a separation line: the line is drawn across the middle of the item with the colour and
 * width of its border style, and the pointer keeps the arrow cursor over it.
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
		int width = border == null ? 1 : Math.max(1, border.getTopWidth());
		EVCColor c = border == null ? new EVCColor() : border.getTopColor();
		Color color = new Color(null, c.getRed(), c.getGreen(), c.getBlue());
		g.setBackgroundColor(color);
		if (getModel() instanceof SeparationVerticalLine) {
			g.fillRectangle(r.x + (r.width - width) / 2, r.y, width, r.height);
		} else {
			g.fillRectangle(r.x, r.y + (r.height - width) / 2, r.width, width);
		}
		color.dispose();
	}

	/** The line draws its own stroke, so the look's border is not put around the item. */
	@Override
	protected void refreshVisuals() {
		super.refreshVisuals();
		figure.setBorder(null);
		contents.repaint();
	}
}
