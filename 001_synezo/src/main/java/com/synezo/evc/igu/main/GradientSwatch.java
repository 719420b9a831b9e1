/*
 * Paints a gradient into a square menu swatch. getImageData asks bar for a SIZE by SIZE image, and
 * bar works out a position t for each pixel and asks colorAt for its colour. RgbSwatch.frame then
 * paints over the outer ring of pixels in gray. colorAt is public, so other painters can use the
 * same colour rule.
 */
package com.synezo.evc.igu.main;

import com.synezo.evc.model.lookAndFeel.EVCColor;
import com.synezo.evc.model.lookAndFeel.Gradient;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.RGB;

/**
 * A 16x16 square painted with a gradient and a gray frame, for menus.
 */
public class GradientSwatch extends ImageDescriptor {
	private final Gradient gradient;

	GradientSwatch(Gradient gradient) {
		this.gradient = gradient;
	}

	@Override
	public ImageData getImageData() {
		return RgbSwatch.frame(bar(gradient, RgbSwatch.SIZE, RgbSwatch.SIZE));
	}

	/** width x height pixels painted with the gradient. */
	static ImageData bar(Gradient gradient, int width, int height) {
		ImageData data = RgbSwatch.newData(width, height);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// t runs from 0 at the first row or column to 1 at the last; Math.max stops a
				// one-pixel side from dividing by zero, and then t is 0. For width 16, x = 15
				// gives t = 1.0 and x = 5 gives 5/15 ≈ 0.33.
				double t = gradient.isVertical() ? y / (double) Math.max(1, height - 1) : x / (double) Math.max(1, width - 1);
				data.setPixel(x, y, data.palette.getPixel(colorAt(gradient, t)));
			}
		}
		return data;
	}

	/**
	 * The colour at t (0 start, 1 end): swap exchanges the colours, split runs to the end colour
	 * at the middle and back.
	 */
	public static RGB colorAt(Gradient gradient, double t) {
		EVCColor from = gradient.isSwap() ? gradient.getEndColor() : gradient.getStartColor();
		EVCColor to = gradient.isSwap() ? gradient.getStartColor() : gradient.getEndColor();
		if (gradient.isSplit()) {
			// Folds t so the colour reaches the end colour at the middle and returns: t = 0.25 and
			// t = 0.75 both become 0.5, and t = 1 becomes 0.
			t = t < 0.5 ? 2 * t : 2 * (1 - t);
		}
		return new RGB(mix(from.getRed(), to.getRed(), t), mix(from.getGreen(), to.getGreen(), t),
				mix(from.getBlue(), to.getBlue(), t));
	}

	private static int mix(int a, int b, double t) {
		// Each channel is interpolated in a straight line and rounded: a = 0, b = 255, t = 0.5
		// gives 127.5, which rounds to 128. t stays within 0..1 here, so the result stays between
		// a and b.
		return (int) Math.round(a + (b - a) * t);
	}
}
