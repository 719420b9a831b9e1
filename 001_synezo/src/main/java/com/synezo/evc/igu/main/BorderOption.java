/*
 * Immutable pair of an image and a label for one entry of the border chooser menu.
 */
package com.synezo.evc.igu.main;

import org.eclipse.swt.graphics.Image;

/**
 * A border kind of the border chooser menu: its image and label.
 */
class BorderOption {
	final Image image;
	final String label;

	BorderOption(Image image, String label) {
		this.image = image;
		this.label = label;
	}
}
