/*
 * When selected, returns the owning panel to device choice: it clears the panel's images, disposes
 * the image canvases, then shows the device selection with true as the flag.
 */
package com.synezo.evc.igu.main.presentation;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class ResetSelectionListener implements SelectionListener {
	final DevicePrototypePanel owner;

	ResetSelectionListener(final DevicePrototypePanel owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent arg0) {
		DevicePrototypePanel.clearImages(owner);
		DevicePrototypePanel.disposeImageCanvases(owner);
		DevicePrototypePanel.showDeviceSelection(owner, true);
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent arg0) {
	}
}
