/*
 * Lets the user pick an image file from a multi-select file dialog and, if its extension is
 * permitted and it decodes, stores its path on the owning image composite. The dialog filters are
 * built from the permitted types of EVCImage, and the first filter entry is reused to check the
 * extension. On acceptance the owner gets the new path, fires an "Operation" property change and
 * is marked as having an image loaded.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import com.synezo.evc.model.actions.EVCImage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;

import com.synezo.evc.igu.ImageLoader2;

/**
 * This listener opens a dialog to choose a new image to indicate its path
 */
class BrowseImageListener implements SelectionListener {
	final ImageCompo owner;

	/**
	 * @param owner
	 *            the image composite
	 */
	BrowseImageListener(ImageCompo owner) {
		this.owner = owner;
	}

	public void widgetDefaultSelected(SelectionEvent e) {
		// Do nothing
	}

	public void widgetSelected(SelectionEvent e) {
		FileDialog chooser = new FileDialog(owner.getShell(), SWT.MULTI);
		// The first filter entry is the combined string of all permitted types and each later
		// entry is one permitted type, so the array is one longer than the type list.
		String[] imageExtentions = new String[EVCImage.getPermittedTypes().length + 1];
		imageExtentions[0] = EVCImage.getPermittedTypesAsString();
		for (int i = 1; i < imageExtentions.length; i++) {
			imageExtentions[i] = EVCImage.getPermittedTypes()[i - 1];
		}
		chooser.setFilterExtensions(imageExtentions);
		String imagePath = chooser.open();
		if (imagePath == null) {
			return;
		}
		if (imagePath != ImageCompo.getImagePath(owner)) {
			boolean accepted = false;
			// Each pattern loses its first character, so a pattern such as "*.png" becomes ".png"
			// and is compared with the end of the lower-cased path.
			String[] acceptedTypes = imageExtentions[0].split(";");
			for (int i = 0; i < acceptedTypes.length && !accepted; i++) {
				String extension = acceptedTypes[i].substring(1);
				accepted = imagePath.toLowerCase().endsWith(extension);
			}
			ImageData imageData = ImageLoader2.loadImageData(imagePath);
			Image img = null;
			if (accepted && imageData != null) {
				// The image is built only to check that the data yields an image and is disposed
				// at once, so no native handle stays open.
				img = new Image(Display.getDefault(), imageData);
				ImageCompo.setImagePath(owner, imagePath);
				img.dispose();
				owner.firePropertyChange("Operation", null, null);
				owner.setImageLoaded(true);
			}
			img = null;
		}
	}
}
