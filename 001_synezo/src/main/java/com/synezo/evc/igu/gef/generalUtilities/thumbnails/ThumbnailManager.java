/*
 * Single shared registry that pairs listeners with cached thumbnail image data, keyed by canvas
 * identity. A new listener gets the cached data at once. Otherwise it gets a loading call and the
 * drawing is queued on the UI thread. updateThumbnail drops a canvas's entry and redraws it for
 * every listener on that canvas. clear forgets both maps at once.
 */
package com.synezo.evc.igu.gef.generalUtilities.thumbnails;

import com.synezo.evc.model.actions.AbstractCanvas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Display;

/**
 * Draws and caches the thumbnails of canvases and hands them to the listeners that show them.
 * Thumbnails are drawn later on the UI thread; a canvas that changes is drawn again.
 */
public class ThumbnailManager {

	private static final ThumbnailManager INSTANCE = new ThumbnailManager();

	/**
	 * Filled only by getThumbnail, so each canvas is drawn once however many listeners show it.
	 */
	private final Map<AbstractCanvas, ImageData> cache = new HashMap<AbstractCanvas, ImageData>();
	private final List<ThumbnailListener> listeners = new ArrayList<ThumbnailListener>();

	public static ThumbnailManager getInstance() {
		return INSTANCE;
	}

	/** Registers the listener and sends it the thumbnail of its canvas. */
	public void addListener(ThumbnailListener listener) {
		// Registering a listener twice does nothing, so it never receives a second load.
		if (listeners.contains(listener)) {
			return;
		}
		listeners.add(listener);
		ImageData data = cache.get(listener.getThumbnailCanvas());
		if (data != null) {
			listener.thumbnailLoaded(data);
		} else {
			listener.thumbnailLoading();
			// Drawing is deferred to the UI thread's queue. The listener may be removed or cleared
			// before the runnable runs, so it is checked again and skipped if gone.
			Display.getDefault().asyncExec(() -> {
				if (listeners.contains(listener)) {
					listener.thumbnailLoaded(getThumbnail(listener.getThumbnailCanvas()));
				}
			});
		}
	}

	public void removeListener(ThumbnailListener listener) {
		listeners.remove(listener);
	}

	/** Draws the canvas again and sends the new thumbnail to its listeners. */
	public void updateThumbnail(AbstractCanvas canvas) {
		cache.remove(canvas);
		// The loop runs over a copy, so a callback may add or remove listeners while it runs. The
		// identity test means only listeners holding this very canvas object are redrawn.
		for (ThumbnailListener listener : new ArrayList<ThumbnailListener>(listeners)) {
			if (listener.getThumbnailCanvas() == canvas) {
				// The first matching listener redraws the canvas and refills the cache, and the
				// rest reuse that result. With no matching listener, the canvas stays uncached
				// until it is next asked for.
				listener.thumbnailLoaded(getThumbnail(canvas));
			}
		}
	}

	/** Shows the thumbnail as the tip of the listener. */
	public void showThumbnail(ThumbnailListener listener) {
		// This works for listeners that are not registered too, and still fills the cache.
		if (listener.getThumbnailCanvas() != null) {
			listener.setTipImage(getThumbnail(listener.getThumbnailCanvas()));
		}
	}

	public void hideThumbnail(ThumbnailListener listener) {
		listener.setTipImage(null);
	}

	/** Forgets every thumbnail and listener (the projects are closed). */
	public void clear() {
		for (ThumbnailListener listener : listeners) {
			listener.clearThumbnail();
		}
		listeners.clear();
		cache.clear();
	}

	/**
	 * Draws on a miss through ThumbnailFigure and caches the result. Callers reach it from the UI
	 * thread, either directly or through asyncExec.
	 */
	private ImageData getThumbnail(AbstractCanvas canvas) {
		ImageData data = cache.get(canvas);
		if (data == null) {
			data = new ThumbnailFigure(canvas).getImageData();
			cache.put(canvas, data);
		}
		return data;
	}
}
