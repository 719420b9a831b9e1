/*
 * Each run shows one of the figure's frames, sized to no more than the figure's full size, then
 * reschedules itself on the current display after that frame's delay, so it must be started on the
 * display thread. stop sets a flag that makes the already queued run return, and releases the
 * image shown.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Display;

/**
 * Plays the frames of a loading indicator on the display thread until stopped.
 */
class ImageAnimator implements Runnable {
	final LoadingIndicatorFigure figure;
	private int frame = 0;
	private boolean stopped = false;

	ImageAnimator(LoadingIndicatorFigure figure) {
		this.figure = figure;
	}

	/** Shows the next frame and schedules the one after it. */
	public void run() {
		if (stopped) {
			return;
		}
		ImageData[] frames = LoadingIndicatorFigure.getFrames(figure);
		ImageData data = frames[frame];
		Dimension full = LoadingIndicatorFigure.getFullSize(figure);
		// Each side is capped separately: a 120x40 frame with a 100x50 full size gets 100x40.
		LoadingIndicatorFigure.assignPreferredSize(figure, new Dimension(Math.min(data.width, full.width),
				Math.min(data.height, full.height)));
		Image old = figure.image;
		figure.image = new Image(Display.getCurrent(), data);
		if (old != null) {
			old.dispose();
		}
		figure.repaint();
		frame = (frame + 1) % frames.length;
		// delayTime counts hundredths of a second, so 5 becomes 50 ms, and 0 or less falls back to
		// 100 ms.
		int delay = data.delayTime > 0 ? data.delayTime * 10 : 100;
		Display.getCurrent().timerExec(delay, this);
	}

	/** Stops the animation and releases the frame shown. */
	public void stop() {
		stopped = true;
		if (figure.image != null) {
			figure.image.dispose();
			figure.image = null;
		}
		figure.repaint();
	}
}
