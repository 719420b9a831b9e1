/*
 * Callback side of ThumbnailManager. The manager looks up each listener's thumbnail by
 * getThumbnailCanvas. It calls thumbnailLoading while drawing, thumbnailLoaded with the result,
 * and clearThumbnail when everything is forgotten.
 */
package com.synezo.evc.igu.gef.generalUtilities.thumbnails;

import com.synezo.evc.model.actions.AbstractCanvas;

import org.eclipse.swt.graphics.ImageData;

/**
 * Something that shows the thumbnail of a canvas (palette entries, tree nodes).
 */
public interface ThumbnailListener {

	AbstractCanvas getCanvas();

	/**
	 * The manager uses this canvas, not getCanvas, as the key. An implementer can override it to
	 * show another canvas's miniature.
	 */
	default AbstractCanvas getThumbnailCanvas() {
		return getCanvas();
	}

	/** The thumbnail is being drawn. */
	default void thumbnailLoading() {
	}

	/**
	 * By default a newly delivered thumbnail simply becomes the tip image.
	 */
	default void thumbnailLoaded(ImageData imageData) {
		setTipImage(imageData);
	}

	/** Shows the image as a tip next to the node; null hides it. */
	default void setTipImage(ImageData image) {
	}

	/**
	 * Called by ThumbnailManager.clear just before the listener is dropped.
	 */
	default void clearThumbnail() {
	}
}
