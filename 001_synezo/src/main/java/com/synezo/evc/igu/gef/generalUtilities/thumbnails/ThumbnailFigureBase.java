/*
 * Draws a fixed-size miniature of a canvas onto any draw2d graphics. It fills the area white, then
 * works out one scale that makes the whole canvas fit the area. Each look of the canvas's item
 * group is then drawn at its absolute place under that scale. A look is filled with its background
 * colour when it has one, and every look gets a light grey outline.
 */
package com.synezo.evc.igu.gef.generalUtilities.thumbnails;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.evc.model.lookAndFeel.BackgroundStyle;
import com.synezo.evc.model.lookAndFeel.EVCColor;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.datamanage.Utils;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;

/**
 * Miniature of a canvas: every element is drawn as a box at its place, filled with its
 * background colour, scaled so the canvas fits {@link #getSize()}.
 */
public class ThumbnailFigureBase {

	protected final AbstractCanvas site;

	public ThumbnailFigureBase(AbstractCanvas site) {
		this.site = site;
	}

	/** Size of the miniature in pixels. */
	protected Point getSize() {
		// Both the SWT image in ThumbnailFigure and the scale in paintThumbnail take their size
		// from here.
		return new Point(100, 100);
	}

	/** Paints the miniature into the given area. */
	protected void paintThumbnail(Graphics g, Rectangle area) {
		g.setBackgroundColor(ColorConstants.white);
		g.fillRectangle(area);
		EVCDimension canvas = site.getSize();
		// Taking the smaller ratio keeps the canvas's proportions. For example, an 800x600 canvas
		// in a 100x100 area gives min(0.125, 0.167) = 0.125. The max(1, …) keeps a zero-sized
		// canvas from dividing by zero.
		double scale = Math.min((double) area.width / Math.max(1, canvas.width),
				(double) area.height / Math.max(1, canvas.height));
		for (GraphicalLook look : Utils.getGraphicalLookList(site.getItemGroup(), false)) {
			// p is a copy, so turning it into an absolute place leaves the look's stored position
			// as it is.
			EVCPoint p = look.getPosition().getCopy();
			Utils.calculateAbsolutePosition(p, look);
			EVCDimension d = look.getSize();
			// At scale 0.125, a look at (80,40) of size 160x24 becomes (10,5,20,3). Each side is
			// kept at least 1 pixel, so small looks still show.
			Rectangle r = new Rectangle(area.x + (int) (p.x * scale), area.y + (int) (p.y * scale),
					Math.max(1, (int) (d.width * scale)), Math.max(1, (int) (d.height * scale)));
			BackgroundStyle bg = look.getLookNFeel() == null ? null : look.getLookNFeel().getBackgroundStyle();
			EVCColor c = bg == null ? null : bg.getBackgroundColor();
			if (c != null) {
				Color color = new Color(null, c.getRed(), c.getGreen(), c.getBlue());
				g.setBackgroundColor(color);
				g.fillRectangle(r);
				// graphics apply colors lazily: drop the color before disposing it
				g.setBackgroundColor(ColorConstants.white);
				color.dispose();
			}
			g.setForegroundColor(ColorConstants.lightGray);
			// One is taken off the width and height so the outline stays on the pixels that the
			// fill covered.
			g.drawRectangle(r.x, r.y, r.width - 1, r.height - 1);
		}
	}
}
