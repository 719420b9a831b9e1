/*
 * When the owner reports that center-screen is chosen, disables its custom-location panel and
 * reports a "CenterScreen" change from false to true.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * "Center on screen" chosen: the custom coordinates are disabled.
 */
class CenterScreenListener extends SelectionAdapter {
	final LocationCompo owner;

	CenterScreenListener(LocationCompo owner) {
		this.owner = owner;
	}

	public void widgetSelected(SelectionEvent e) {
		// Acts only when the owner says center-screen is chosen, so a selection that leaves it
		// unchosen changes nothing.
		if (owner.isCenterScreen()) {
			LocationCompo.getCustomPanel(owner).setEnabled(false);
			owner.firePropertyChange("CenterScreen", Boolean.FALSE, Boolean.TRUE);
		}
	}
}
