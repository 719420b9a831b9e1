/*
 * Paints the miniature that the base class describes into an off-screen SWT image of the
 * miniature's size, then returns that image's pixels. Callers get plain image data that needs no
 * disposing.
 */
package com.synezo.evc.igu.gef.generalUtilities.thumbnails;

import com.synezo.evc.model.actions.AbstractCanvas;

import org.eclipse.draw2d.SWTGraphics;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;

/**
 * Miniature of a canvas rendered into an image.
 */
public class ThumbnailFigure extends ThumbnailFigureBase {

	public ThumbnailFigure(AbstractCanvas site) {
		super(site);
	}

	/** The miniature as image data of {@link #getSize()}. */
	public ImageData getImageData() {
		Point size = getSize();
		Image image = new Image(Display.getDefault(), size.x, size.y);
		GC gc = new GC(image);
		SWTGraphics g = new SWTGraphics(gc);
		paintThumbnail(g, new Rectangle(0, 0, size.x, size.y));
		// The SWT graphics wraps the GC, so it is disposed first. The pixels are read before the
		// image is disposed, because a disposed image holds none.
		g.dispose();
		gc.dispose();
		ImageData data = image.getImageData();
		image.dispose();
		return data;
	}
}
