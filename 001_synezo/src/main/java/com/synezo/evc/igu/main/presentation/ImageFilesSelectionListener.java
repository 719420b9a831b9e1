/*
 * When selected, opens the owning panel's image-selection view, but only when the panel's current
 * device is the IMAGE_FILES template; for any other device the event does nothing.
 */
package com.synezo.evc.igu.main.presentation;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class ImageFilesSelectionListener implements SelectionListener {
	final DevicePrototypePanel owner;

	ImageFilesSelectionListener(DevicePrototypePanel owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent arg0) {
		if (DevicePrototypePanel.getDevice(owner) == DeviceTemplate.IMAGE_FILES) {
			DevicePrototypePanel.showImageSelection(owner);
		}
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent arg0) {
	}

}
