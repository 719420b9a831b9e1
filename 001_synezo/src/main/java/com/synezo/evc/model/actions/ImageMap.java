/*
 * An image content used as a clickable area, with no added behaviour.
 */
package com.synezo.evc.model.actions;

/**
 * Clickable area of an image.
 */
public class ImageMap extends ImageContent {

	public ImageMap(AbstractItemGroup parentItemGroup) {
		super(parentItemGroup);
	}
}
