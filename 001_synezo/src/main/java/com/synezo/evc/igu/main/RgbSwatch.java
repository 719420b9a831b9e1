/*
 * Builds small swatch images. newData makes an empty 24-bit image, bar fills it with one colour,
 * and frame paints its outer ring of pixels gray; getImageData chains them for a SIZE by SIZE
 * square. GradientSwatch reuses newData, frame and SIZE.
 */
package com.synezo.evc.igu.main;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.swt.graphics.RGB;

/**
 * A 16x16 square of one colour with a gray frame, for menus.
 */
public class RgbSwatch extends ImageDescriptor {
	static final int SIZE = 16;
	private static final RGB FRAME = new RGB(128, 128, 128);
	private final RGB rgb;

	public RgbSwatch(RGB rgb) {
		this.rgb = rgb;
	}

	@Override
	public ImageData getImageData() {
		return frame(bar(rgb, SIZE, SIZE));
	}

	/** width x height pixels of the colour. */
	static ImageData bar(RGB rgb, int width, int height) {
		ImageData data = newData(width, height);
		// The palette is direct, so getPixel packs the colour into the pixel value itself; it is
		// computed once and reused for every pixel.
		int pixel = data.palette.getPixel(rgb);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				data.setPixel(x, y, pixel);
			}
		}
		return data;
	}

	static ImageData newData(int width, int height) {
		// A direct palette with red in the low byte, green in the middle and blue in the high
		// byte, so any RGB can be written without a colour table.
		return new ImageData(width, height, 24, new PaletteData(0xFF, 0xFF00, 0xFF0000));
	}

	/** Paints a one-pixel gray frame around the data. */
	static ImageData frame(ImageData data) {
		int pixel = data.palette.getPixel(FRAME);
		// Paints the top and bottom rows, then the left and right columns; corners are written
		// twice. On a 16x16 image this leaves a 14x14 inside in the original colours.
		for (int i = 0; i < data.width; i++) {
			data.setPixel(i, 0, pixel);
			data.setPixel(i, data.height - 1, pixel);
		}
		for (int i = 0; i < data.height; i++) {
			data.setPixel(0, i, pixel);
			data.setPixel(data.width - 1, i, pixel);
		}
		return data;
	}
}
