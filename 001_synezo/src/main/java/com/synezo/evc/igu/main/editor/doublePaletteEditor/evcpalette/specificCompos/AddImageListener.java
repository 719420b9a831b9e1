/*
 * Lets the user pick an image file for an ImageContentCompo; only an accepted, existing file is
 * stored, marked present and announced as an "Operation" change.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import java.io.File;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.FileDialog;

import com.synezo.evc.model.actions.EVCImage;
/**
 * Chooses the image file of an image content and applies it.
 */
class AddImageListener extends SelectionAdapter {
	final ImageContentCompo owner;

	AddImageListener(ImageContentCompo owner) {
		this.owner = owner;
	}

	public void widgetSelected(SelectionEvent e) {
		FileDialog dialog = new FileDialog(owner.getShell());
		dialog.setFilterExtensions(new String[] { EVCImage.getPermittedTypesAsString() });
		String path = dialog.open();
		// open returns null on cancel; a name of a type EVCImage rejects, or one that is not an
		// existing regular file, changes nothing and fires nothing.
		if (path != null && EVCImage.checkFileType(path) && new File(path).isFile()) {
			ImageContentCompo.setImagePath(owner, path);
			owner.setImagePresent(true);
			// Fired last, so listeners already see the new path and presence.
			owner.firePropertyChange("Operation", null, null);
		}
	}
}
