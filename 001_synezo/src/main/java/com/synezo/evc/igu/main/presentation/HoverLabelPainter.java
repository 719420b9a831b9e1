/*
 * Paints one option tile on a canvas and tracks whether the pointer is over it. There are three
 * painting cases. An inactive tile shows the disabled image and a base-coloured caption. An
 * active, hovered tile adds a highlighted rounded background, the panel's gradient image and a
 * two-tone outline. An active tile without hover shows only the image and a contrast-coloured
 * caption. Mouse enter and exit flip the hover flag and request a redraw, which leads to
 * paintControl; setActive only stores the flag, so the canvas must be redrawn afterwards for the
 * change to show.
 */
package com.synezo.evc.igu.main.presentation;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.TextUtilities;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

class HoverLabelPainter implements PaintListener, MouseTrackListener {
	private Canvas canvas;
	private Image image;
	private boolean hovered;
	private String text;
	private Image disabledImage;
	final DevicePrototypePanel owner;

	public HoverLabelPainter(final DevicePrototypePanel owner,
			final Canvas canvas,
			final String text, final Image image, final Image disabledImage) {
		this.owner = owner;
		this.hovered = false;
		// Tiles start active, so the normal image is painted until setActive(false) is called.
		this.active = true;
		this.canvas = canvas;
		this.text = text;
		this.image = image;
		this.disabledImage = disabledImage;
	}

	private boolean active;

	public boolean isActive() {
		return this.active;
	}

	public void setActive(final boolean active) {
		this.active = active;
	}

	@Override
	public void paintControl(final PaintEvent e) {
		final Rectangle parent = ((Canvas) e.widget).getBounds();

		if (!isActive()) {
			// Each image is centred horizontally and centred vertically within the area above a
			// 20-pixel caption strip: a 32x32 image on a 100x90 canvas lands at ((100-32)/2,
			// (90-20-32)/2) = (34, 19).
			e.gc.drawImage(this.disabledImage,
					(parent.width - this.disabledImage
							.getImageData().width) / 2,
					(parent.height - 20 - this.disabledImage
							.getImageData().height) / 2);
			e.gc.setForeground(ColorPalette.baseColor);
			e.gc.setFont(DevicePrototypePanel.getSmallFont());
			final int textWidth = TextUtilities.INSTANCE.getTextExtents(
					this.text, e.gc.getFont()).width;
			// The caption top sits at a fixed y of 62 whatever the canvas height; x centres the
			// measured width, so text 40 wide on a 100-wide canvas starts at 30, and the true flag
			// keeps the background behind the glyphs.
			e.gc.drawText(this.text, (parent.width - textWidth) / 2, 62, true);
		} else if (this.hovered) {
			e.gc.setBackground(ColorPalette.highlightColor);
			// The highlight fill and gradient go down first, so the image and caption are painted
			// over them.
			e.gc.fillRoundRectangle(0, 0, parent.width,
					parent.height, 5, 5);
			e.gc.drawImage(DevicePrototypePanel.getGradientImage(), 0, 0);
			e.gc.drawImage(this.image,
					(parent.width - this.image.getImageData().width)
							/ 2,
					(parent.height - 20 - this.image.getImageData().height)
							/ 2);
			e.gc.setFont(DevicePrototypePanel.getSmallFont());
			e.gc.setForeground(ColorPalette.contrastColor);
			final int textWidth = TextUtilities.INSTANCE.getTextExtents(
					this.text, e.gc.getFont()).width;
			e.gc.drawText(this.text, (parent.width - textWidth) / 2, 62, true);
			e.gc.setForeground(ColorConstants.white);
			// A white outline inset by one pixel, then a base-coloured outer outline, gives the
			// hovered tile its two-tone border.
			e.gc.drawRoundRectangle(1, 1, parent.width - 4,
					parent.height - 4, 5, 5);
			e.gc.setForeground(ColorPalette.baseColor);
			e.gc.drawRoundRectangle(0, 0, parent.width - 2,
					parent.height - 2, 5, 5);
		} else {
			e.gc.drawImage(this.image,
					(parent.width - this.image.getImageData().width)
							/ 2,
					(parent.height - 20 - this.image.getImageData().height)
							/ 2);
			e.gc.setForeground(ColorPalette.contrastColor);
			e.gc.setFont(DevicePrototypePanel.getSmallFont());
			final int textWidth = TextUtilities.INSTANCE.getTextExtents(
					this.text, e.gc.getFont()).width;
			e.gc.drawText(this.text, (parent.width - textWidth) / 2, 62, true);
		}

	}

	@Override
	public void mouseEnter(final MouseEvent e) {
		this.hovered = true;
		this.canvas.redraw();
	}

	@Override
	public void mouseExit(final MouseEvent e) {
		this.hovered = false;
		this.canvas.redraw();
	}

	@Override
	public void mouseHover(final MouseEvent e) {

	}

}
