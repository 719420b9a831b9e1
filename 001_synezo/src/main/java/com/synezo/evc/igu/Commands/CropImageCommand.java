/*
 * Converts the dragged crop bounds to a pixel region of the image. ItemCommand then moves and
 * resizes the item to that region at the shown scale, and a newly written file holding just that
 * region replaces the image. ItemCommand.execute calls redo, so the redo override here swaps the
 * image both on the first run and on redo. Undo restores the old image first, then the bounds.
 */
package com.synezo.evc.igu.Commands;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.model.actions.EVCImage;
import com.synezo.evc.model.actions.ImageContent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.Request;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;

/**
 * Resizes an image item while it is cropped: the image keeps its scale and is cut to the new
 * bounds (within the image); the part kept is stored as a new image file of the prototype.
 */
public class CropImageCommand extends ItemCommand {

	/** The part of the image kept, in its pixels. */
	private final Rectangle region;
	private EVCImage oldImage;
	private EVCImage newImage;

	public CropImageCommand(ImageContent content, Rectangle bounds, Request request) {
		// Example: a 200x100 image shown at 100x50 at (10,20), with bounds (30,30,40,20), gives
		// scale 2 and region (40,20,80,40). The bounds passed up then come back as (30,30,40,20).
		// Bounds that run past the image shrink to the part that lies on it.
		this(region(content, bounds), content, request);
	}

	private CropImageCommand(Rectangle region, ImageContent content, Request request) {
		// The integer division here can round the bounds down by a pixel from the dragged ones.
		super(content, new Rectangle(content.getPosition().x + region.x * content.getSize().width / width(content),
				content.getPosition().y + region.y * content.getSize().height / height(content),
				region.width * content.getSize().width / width(content),
				region.height * content.getSize().height / height(content)), request);
		this.region = region;
	}

	private static int width(ImageContent content) {
		return content.getEVCImage().getWidth();
	}

	private static int height(ImageContent content) {
		return content.getEVCImage().getHeight();
	}

	/** Where the bounds fall on the image at the scale it is shown, cut to the image. */
	private static Rectangle region(ImageContent content, Rectangle bounds) {
		double sx = (double) width(content) / content.getSize().width;
		double sy = (double) height(content) / content.getSize().height;
		Rectangle r = new Rectangle((int) Math.round((bounds.x - content.getPosition().x) * sx),
				(int) Math.round((bounds.y - content.getPosition().y) * sy), (int) Math.round(bounds.width * sx),
				(int) Math.round(bounds.height * sy));
		// Intersecting with the image's own rectangle keeps the region inside its pixels. Bounds
		// that lie entirely off the image leave an empty region, which canExecute rejects.
		return r.intersect(new Rectangle(0, 0, width(content), height(content)));
	}

	@Override
	public boolean canExecute() {
		return !region.isEmpty() && super.canExecute();
	}

	@Override
	public void execute() {
		ImageContent content = (ImageContent) getModel();
		oldImage = content.getEVCImage();
		try {
			newImage = new EVCImage(cut(oldImage, region), oldImage.getFileManager());
		} catch (IOException e) {
			ColorPalette.LOG.error(this, e);
		}
		super.execute();
	}

	@Override
	public void redo() {
		super.redo();
		if (newImage != null) {
			((ImageContent) getModel()).setEVCImage(newImage);
		}
	}

	@Override
	public void undo() {
		((ImageContent) getModel()).setEVCImage(oldImage);
		super.undo();
	}

	/** Writes the region of the image to a file of the same name and kind in a temporary folder. */
	private static File cut(EVCImage image, Rectangle r) throws IOException {
		ImageData data = new ImageData(image.getPath());
		// The part has the same depth and palette as the source, so pixel values copy over
		// unchanged row by row, and alphas too when present.
		ImageData part = new ImageData(r.width, r.height, data.depth, data.palette);
		int[] pixels = new int[r.width];
		byte[] alphas = new byte[r.width];
		for (int y = 0; y < r.height; y++) {
			data.getPixels(r.x, r.y + y, r.width, pixels, 0);
			part.setPixels(0, y, r.width, pixels, 0);
			if (data.alphaData != null) {
				data.getAlphas(r.x, r.y + y, r.width, alphas, 0);
				part.setAlphas(0, y, r.width, alphas, 0);
			}
		}
		part.transparentPixel = data.transparentPixel;
		part.alpha = data.alpha;
		File file = new File(Files.createTempDirectory("crop").toFile(), image.getFileName());
		// The folder and the file are registered in this order because deleteOnExit deletes in
		// reverse order, so the file goes before its folder.
		file.getParentFile().deleteOnExit();
		file.deleteOnExit();
		ImageLoader loader = new ImageLoader();
		loader.data = new ImageData[] {part};
		loader.save(file.getPath(), data.type);
		return file;
	}
}
