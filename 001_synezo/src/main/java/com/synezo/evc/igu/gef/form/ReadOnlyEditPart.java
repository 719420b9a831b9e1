/*
 * Item part for content that is drawn rather than edited: its contents figure calls paintContent
 * with its client area on every paint. paintContent picks by model type. It scales an image to the
 * area or draws a crossed placeholder, paints an ellipse with paintOval, or outlines a web item
 * with its content text. A crop flag is kept between the two crop requests for other code to read.
 * refreshVisuals strips the fill and border of ellipses so only the oval shows.
 */
package com.synezo.evc.igu.gef.form;

import com.synezo.evc.igu.ImageLoader2;
import com.synezo.evc.igu.gef.form.borders.CustomBorder;
import com.synezo.evc.model.actions.EVCImage;
import com.synezo.evc.model.actions.Ellipse;
import com.synezo.evc.model.actions.ImageContent;
import com.synezo.evc.model.items.BrowserItem;
import com.synezo.evc.model.lookAndFeel.BackgroundStyle;
import com.synezo.evc.model.lookAndFeel.BorderStyle;
import com.synezo.evc.model.lookAndFeel.EVCColor;
import com.synezo.evc.model.lookAndFeel.LookNFeel;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.igu.main.editor.actions.CropImageAction;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.Request;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

/**
 * Part of an item whose content is only shown, never edited on the canvas: images, shapes and
 * embedded web content. Images are scaled to the item, an ellipse fills it, web content shows its
 * address.
 */
public class ReadOnlyEditPart extends FormItemEditPart {

	/** Between the start and finish crop requests of CropImageAction a resize crops the image. */
	private boolean cropping;

	@Override
	public void performRequest(Request request) {
		if (CropImageAction.START_CROP.equals(request.getType()) || CropImageAction.FINISH_CROP.equals(request.getType())) {
			// START_CROP sets the flag and FINISH_CROP clears it; neither request reaches the
			// superclass.
			cropping = CropImageAction.START_CROP.equals(request.getType());
		} else {
			super.performRequest(request);
		}
	}

	public boolean isCropping() {
		return cropping;
	}

	@Override
	protected IFigure createContents() {
		return new Figure() {
			@Override
			protected void paintFigure(Graphics g) {
				paintContent(g, getClientArea());
			}
		};
	}

	/** An ellipse paints its own background and outline inside the item's box. */
	@Override
	protected void refreshVisuals() {
		super.refreshVisuals();
		if (getModel() instanceof Ellipse) {
			// Without this the FormFigure would fill the rectangle and draw the border around the
			// oval.
			figure.setOpaque(false);
			figure.setBorder(null);
		}
		// The contents paint from the model, so they are repainted on every refresh.
		contents.repaint();
	}

	protected void paintContent(Graphics g, Rectangle r) {
		Object model = getModel();
		if (model instanceof ImageContent) {
			EVCImage evcImage = ((ImageContent) model).getEVCImage();
			Image image = evcImage == null ? null : ImageLoader2.getImage(evcImage);
			if (image != null) {
				org.eclipse.swt.graphics.Rectangle b = image.getBounds();
				// The whole image is stretched to the area, e.g. a 200 by 100 image in a 50 by 50
				// item is squashed to a square.
				g.drawImage(image, 0, 0, b.width, b.height, r.x, r.y, r.width, r.height);
			} else {
				g.setForegroundColor(ColorConstants.gray);
				// Subtracting one from width and height keeps the right and bottom edges inside
				// the area; the two lines then cross it.
				g.drawRectangle(r.x, r.y, r.width - 1, r.height - 1);
				g.drawLine(r.x, r.y, r.right() - 1, r.bottom() - 1);
				g.drawLine(r.x, r.bottom() - 1, r.right() - 1, r.y);
			}
		} else if (model instanceof Ellipse) {
			paintOval(g, r, EditPartUtils.getLookNFeel((GraphicalLook) model, getViewer()));
		} else if (model instanceof BrowserItem) {
			String content = ((BrowserItem) model).getContent();
			g.setForegroundColor(ColorConstants.gray);
			g.drawRectangle(r.x, r.y, r.width - 1, r.height - 1);
			if (content != null) {
				// The content text is drawn 4 pixels in from the top left corner.
				g.drawText(content, r.x + 4, r.y + 4);
			}
		}
	}

	/**
	 * Paints an oval in the box: filled with the background colour unless the look has no fill, and
	 * outlined with the colour, width and style of the top side of its border (black, solid and 1
	 * pixel wide when the look has no border).
	 */
	public static void paintOval(Graphics g, Rectangle r, LookNFeel look) {
		BorderStyle border = look.getBorderStyle();
		// The top side's width stands for the whole outline; with no border, 1 pixel is used.
		int width = border == null ? 1 : border.getSeenTopWidth();
		// Shrinking by half the width keeps a thick outline inside the box, e.g. width 4 on
		// 0,0,40,20 gives 2,2,36,16 and then 35 by 15.
		Rectangle e = r.getCopy().shrink(width / 2, width / 2);
		e.width -= 1;
		e.height -= 1;
		if (look.getBackgroundStyle() == null || look.getBackgroundStyle().getBackgroundType() != BackgroundStyle.NONE) {
			// The fill uses the graphics' current background colour, which the caller sets.
			g.fillOval(e);
		}
		// A border of width 0 draws no outline.
		if (width > 0) {
			EVCColor c = border == null ? new EVCColor() : border.getTopColor();
			// The SWT colour is made for this one paint and disposed right after the oval is
			// drawn.
			Color color = new Color(null, c.getRed(), c.getGreen(), c.getBlue());
			g.setLineWidth(width);
			g.setLineStyle(CustomBorder.lineStyle(border == null ? 1 : border.getTopStyle()));
			g.setForegroundColor(color);
			g.drawOval(e);
			color.dispose();
		}
	}
}
