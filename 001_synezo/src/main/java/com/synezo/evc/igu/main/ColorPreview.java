/*
 * Composites a tool item image: the icon at its own size, then a bar from getBar painted over its
 * bottom rows. Subclasses override getBar to draw other fills into the same place.
 */
package com.synezo.evc.igu.main;

import org.eclipse.jface.resource.CompositeImageDescriptor;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;

/**
 * A tool item icon with a bar of the selected colour over its bottom rows; a null colour shows the
 * icon alone.
 */
class ColorPreview extends CompositeImageDescriptor {
	static final int BAR_HEIGHT = 4;
	private final ImageData icon;
	private final RGB color;

	ColorPreview(ImageData icon, RGB color) {
		this.icon = icon;
		this.color = color;
	}

	@Override
	protected void drawCompositeImage(int width, int height) {
		drawImage(icon, 0, 0);
		// The bar is at most four rows high; a 16x16 icon gets rows 12 to 15, and an icon shorter
		// than four pixels is covered entirely.
		ImageData bar = getBar(width, Math.min(BAR_HEIGHT, height));
		if (bar != null) {
			drawImage(bar, 0, height - bar.height);
		}
	}

	/** The bar under the icon, null for none. */
	protected ImageData getBar(int width, int height) {
		return color == null ? null : RgbSwatch.bar(color, width, height);
	}

	@Override
	protected Point getSize() {
		return new Point(icon.width, icon.height);
	}
}
