package com.synezo.evc.igu.main.presentation;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * "Next >" of the new prototype panel: leaves the device list for the choice of image files.
 */
class BackSelectionListener extends SelectionAdapter {
	final DevicePrototypePanel owner;

	BackSelectionListener(final DevicePrototypePanel owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		DevicePrototypePanel.openImageSelection(owner);
	}
}
