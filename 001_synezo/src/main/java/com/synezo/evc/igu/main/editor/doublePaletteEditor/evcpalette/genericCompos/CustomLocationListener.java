/*
 * On selection, when the owner is not centred on screen, enables the owner's custom coordinates
 * panel and fires a CenterScreen change from TRUE to FALSE on the owner.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * "Custom location" chosen: the coordinates become editable.
 */
class CustomLocationListener extends SelectionAdapter {
	final LocationCompo owner;

	CustomLocationListener(LocationCompo owner) {
		this.owner = owner;
	}

	public void widgetSelected(SelectionEvent e) {
		if (!owner.isCenterScreen()) {
			LocationCompo.getCustomPanel(owner).setEnabled(true);
			owner.firePropertyChange("CenterScreen", Boolean.TRUE, Boolean.FALSE);
		}
	}
}
