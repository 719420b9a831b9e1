/*
 * Requests a resize of an ImageContentCompo to its image through a flag that is set only while
 * "Operation" fires.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
/**
 * Resizes an image content to the size of its image.
 */
class ExpandListener extends SelectionAdapter {
	final ImageContentCompo owner;

	ExpandListener(ImageContentCompo owner) {
		this.owner = owner;
	}

	public void widgetSelected(SelectionEvent e) {
		ImageContentCompo.setExpanded(owner, true);
		owner.firePropertyChange("Operation", null, null);
		// Reset, so later operations do not resize again.
		ImageContentCompo.setExpanded(owner, false);
	}
}
