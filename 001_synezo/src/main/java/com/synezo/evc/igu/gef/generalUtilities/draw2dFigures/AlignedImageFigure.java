package com.synezo.evc.igu.gef.generalUtilities.draw2dFigures;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.ImageFigure;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Image;

/**
 * A figure that draws an aligned image. When it is not in its normal state,
 * the image is drawn greyed out.
 */
public class AlignedImageFigure extends ImageFigure {

	public AlignedImageFigure() {

	}

	/**
	 * Kept in sync by setImage; it is 0x0 when there is no image.
	 */
	private Dimension imageSize = new Dimension();
	private int alignment;
	boolean normal = true;

	/**
	 * @see org.eclipse.draw2d.ImageFigure#paintFigure(org.eclipse.draw2d.Graphics)
	 */
	protected void paintFigure(Graphics graphics) {
		if (getImage() == null)
			return;
		Rectangle area = getClientArea();
		int x, y;

		// Any value other than NORTH or SOUTH centres vertically. For example, area height 50 with
		// a 20-high image gives y = area.y + 15.
		switch (alignment & PositionConstants.NORTH_SOUTH) {
		case PositionConstants.NORTH:
			y = area.y;
			break;
		case PositionConstants.SOUTH:
			y = area.y + area.height - imageSize.height;
			break;
		default:
			y = area.y + (area.height - imageSize.height) / 2;
		}

		// Any value other than WEST or EAST centres horizontally.
		switch (alignment & PositionConstants.EAST_WEST) {
		case PositionConstants.WEST:
			x = area.x;
			break;
		case PositionConstants.EAST:
			x = area.x + area.width - imageSize.width;
			break;
		default:
			x = area.x + (area.width - imageSize.width) / 2;
		}

		graphics.drawImage(getImage(), x, y);
		
		// Two translucent fills, white at alpha 150 and then black at alpha 50, cover the whole
		// bounds to grey the image out.
		if (normal == false) { // Disabled
			graphics.setAlpha(150);
			graphics.setBackgroundColor(ColorConstants.white);
			graphics.fillRectangle(this.getBounds());
			graphics.setAlpha(50);
			graphics.setBackgroundColor(ColorConstants.black);
			graphics.fillRectangle(this.getBounds());

		}
	}
	
	public boolean isNormal() {
		return normal;
	}

	public void setNormal(boolean normal) {
		this.normal = normal;
		repaint();
	}
	
	/**
	 * Sets the alignment of this figure's image. Values of
	 * {@link PositionConstants} may be OR'd together to set vertical and
	 * horizontal alignment simultaneously.
	 * 
	 * @param align
	 *            the alignment value
	 */
	public void setAlignment(int align) {
		// Kept locally because paintFigure reads it.
		alignment = align;
		super.setAlignment(align);
	}

	/**
	 * Sets the image displayed by this figure.
	 * 
	 * @param image
	 *            the new image
	 */
	public void setImage(Image image) {
		// The size is cached from the image bounds, so painting does not query the image each
		// time.
		if (image != null)
			imageSize = new Rectangle(image.getBounds()).getSize();
		else
			imageSize = new Dimension();

		super.setImage(image);
	}

}
