/*
 * Clears the image of an image content editor when its remove control is selected.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
/**
 * Removes the image of an image content.
 */
class RemoveImageListener extends SelectionAdapter {
	final ImageContentCompo owner;

	RemoveImageListener(ImageContentCompo owner) {
		this.owner = owner;
	}

	public void widgetSelected(SelectionEvent e) {
		// The path is cleared and the image marked absent before the change fires, so the editor's
		// state is already updated when the change is seen.
		ImageContentCompo.setImagePath(owner, null);
		owner.setImagePresent(false);
		owner.firePropertyChange("Operation", null, null);
	}
}
