/*
 * Canvas thumbnail on ThumbnailFigureBase whose getSize reports the width and height given at
 * construction, returning a new Point on each call.
 */
package com.synezo.evc.igu.gef.generalUtilities;

import com.synezo.evc.igu.gef.generalUtilities.thumbnails.ThumbnailFigureBase;
import com.synezo.evc.model.actions.AbstractCanvas;

import org.eclipse.swt.graphics.Point;

class FixedSizeFigureThumbnail extends ThumbnailFigureBase {

	private final int width;
	private final int height;

	FixedSizeFigureThumbnail(AbstractCanvas site, int width, int height) {
		super(site);
		this.width = width;
		this.height = height;
	}

	@Override
	protected Point getSize() {
		return new Point(width, height);
	}

}
