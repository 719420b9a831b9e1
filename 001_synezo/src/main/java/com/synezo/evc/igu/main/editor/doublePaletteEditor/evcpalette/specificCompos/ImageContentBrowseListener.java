/*
 * Behaves exactly as AddImageListener, which it extends without change.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;


/**
 * Replaces the image of an image content with another file.
 */
class ImageContentBrowseListener extends AddImageListener {
	ImageContentBrowseListener(ImageContentCompo owner) {
		super(owner);
	}
}
