/*
 * Builds and paints a scaled thumbnail of one image file on its own canvas and registers the file
 * with the device prototype panel. The constructor needs the canvas to already carry GridData with
 * width and height hints, because createThumbnail reads them to fit the image. It then adds the
 * file to the panel's selected files and maps the canvas to its thumbnail in the panel's image
 * canvas table. Painting fills the background, centres the thumbnail and draws a rounded border;
 * mouse enter and exit update the hover flag and redraw the canvas.
 */
package com.synezo.evc.igu.main.presentation;

import java.io.File;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Display;
import com.synezo.evc.igu.ImageLoader2;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

class ThumbnailCanvasListener implements MouseListener, PaintListener,
		MouseTrackListener {
	Image thumbnail;
	private File file;
	Canvas canvas;
	boolean enabled;
	private boolean hovered;
	final DevicePrototypePanel owner;

	public ThumbnailCanvasListener(final DevicePrototypePanel owner, final Canvas canvas, final File file) {
		this.owner = owner;
		this.enabled = true;
		this.hovered = false;
		this.canvas = canvas;
		this.file = file;
		// The thumbnail must exist before it is put into the panel's canvas map below.
		createThumbnail(file);
		DevicePrototypePanel.getSelectedFiles(owner).add(file);
		DevicePrototypePanel.getImageCanvases(owner).put(canvas, this.thumbnail);
	}

	private void createThumbnail(final File f) {
		final Image originalImage = ImageLoader2.load(f
				.getAbsolutePath());
		// Two pixels per side are reserved inside the hinted box, so the image stays clear of the
		// border drawn in paintControl.
		final int maxWidth = ((GridData) this.canvas.getLayoutData()).widthHint - 4;
		final int maxHeight = ((GridData) this.canvas.getLayoutData()).heightHint - 4;
		float factor = 1.0f;

		// Only images larger than the box are scaled; smaller ones keep factor 1 and are never
		// enlarged. The longer side picks the ratio: a 400x200 image in a 96x76 box gives 96/400 =
		// 0.24 and a 96x48 thumbnail.
		if (originalImage.getImageData().width > maxWidth
				|| originalImage.getImageData().height > maxHeight) {
			if (originalImage.getImageData().width > originalImage
					.getImageData().height) {
				factor = maxWidth / (float) originalImage
						.getImageData().width;
			} else {
				factor = maxHeight / (float) originalImage
						.getImageData().height;
			}
		}

		// The cast truncates toward zero, so 0.24 x 201 = 48.24 becomes 48.
		final int thumbnailWidth = (int) (factor * originalImage
				.getImageData().width);
		final int thumbnailHeight = (int) (factor * originalImage
				.getImageData().height);
		this.thumbnail = new Image(Display.getCurrent(), thumbnailWidth,
				thumbnailHeight);
		// Drawing into the new image with high interpolation does the resampling. The GC and the
		// full-size original are then disposed at once, so only the thumbnail keeps native
		// resources.
		final GC graphics = new GC(this.thumbnail);
		graphics.setInterpolation(SWT.HIGH);
		graphics.drawImage(originalImage, 0, 0,
				originalImage.getImageData().width,
				originalImage.getImageData().height, 0, 0,
				thumbnailWidth, thumbnailHeight);
		graphics.dispose();
		originalImage.dispose();

	}

	@Override
	public void mouseUp(final MouseEvent e) {

	}

	@Override
	public void mouseDown(final MouseEvent e) {

	}

	@Override
	public void mouseDoubleClick(final MouseEvent e) {

	}

	@Override
	public void paintControl(final PaintEvent e) {
		final Rectangle parent = ((Canvas) e.widget).getBounds();
		e.gc.setBackground(ColorPalette.thumbnailBackground);
		e.gc.fillRectangle(0, 0, parent.width, parent.height);
		e.gc.setInterpolation(SWT.HIGH);
		// Source and destination sizes match, so the thumbnail is drawn at its own size and
		// centred: 96x48 on a 100x80 canvas lands at (2, 16).
		e.gc.drawImage(this.thumbnail, 0, 0,
				this.thumbnail.getImageData().width,
				this.thumbnail.getImageData().height,
				(parent.width - this.thumbnail.getImageData().width)
						/ 2,
				(parent.height - this.thumbnail
						.getImageData().height)
						/ 2,
				this.thumbnail.getImageData().width,
				this.thumbnail.getImageData().height);
		e.gc.setForeground(ColorPalette.contrastColor);
		// The border is drawn last, over the fill and image, one pixel inside the canvas edge.
		e.gc.drawRoundRectangle(0, 0, parent.width - 1,
				parent.height - 1, 5, 5);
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
