/*
 * Animates the loading GIF frames on the progress dialog's canvas by rescheduling itself on the
 * display timer. Each run replaces the canvas background with a new image of the next frame and
 * disposes the previous image. stop ends the loop, cancels the pending timer run and frees the
 * current image.
 */
package com.synezo.evc.igu.dialogs.usernote;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.widgets.Canvas;

/**
 * Plays the loading GIF on the dialog's canvas: each run shows the next frame and schedules the
 * following one after the frame's delay, until stopped.
 */
class AnimationPlayer implements Runnable {
	private final UsernoteProgressDialog dialog;
	private final ImageData[] frames;
	private Image image;
	private int frame;
	boolean running = true;

	AnimationPlayer(UsernoteProgressDialog dialog, ImageLoader loader, Image image, ImageData[] frames) {
		this.dialog = dialog;
		this.image = image;
		this.frames = frames;
	}

	public void run() {
		Canvas canvas = dialog.loadingCanvas;
		// Returns without rescheduling once stopped, when the canvas is gone or disposed, or when
		// there is at most one frame.
		if (!running || canvas == null || canvas.isDisposed() || frames.length < 2) {
			return;
		}
		// Frames wrap around: with 4 frames the index goes 1, 2, 3, 0, 1, since the first run
		// already moves past frame 0.
		frame = (frame + 1) % frames.length;
		Image old = image;
		image = new Image(canvas.getDisplay(), frames[frame]);
		canvas.setBackgroundImage(image);
		// Disposed only after the canvas holds the new image.
		old.dispose();
		// GIF delays are in hundredths of a second; it loops for as long as it runs
		canvas.getDisplay().timerExec(Math.max(frames[frame].delayTime, 2) * 10, this);
	}

	void stop() {
		running = false;
		Canvas canvas = dialog.loadingCanvas;
		if (canvas != null && !canvas.isDisposed()) {
			// A negative delay cancels the pending timer run of this object.
			canvas.getDisplay().timerExec(-1, this);
			canvas.setBackgroundImage(null);
		}
		image.dispose();
	}
}
