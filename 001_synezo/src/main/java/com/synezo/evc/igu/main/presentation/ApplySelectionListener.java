/*
 * When selected, passes the owning panel's current device, orientation flag and selected file list
 * to every FileDropHandler returned by getListeners, then clears that list.
 */
package com.synezo.evc.igu.main.presentation;

import java.util.List;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class ApplySelectionListener implements SelectionListener {
	final DevicePrototypePanel owner;

	ApplySelectionListener(final DevicePrototypePanel owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent arg0) {
		for (FileDropHandler listener : (List<FileDropHandler>) DevicePrototypePanel.getListeners(owner)) {
			listener.onItemChosen(
					DevicePrototypePanel.getDevice(owner),
					DevicePrototypePanel.isPortrait(owner),
					DevicePrototypePanel.getSelectedFiles(owner));
		}
		// The list is cleared only after the loop, so each handler in it hears about exactly one
		// choice and later choices reach only handlers registered afterwards.
		DevicePrototypePanel.getListeners(owner).clear();
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent arg0) {
	}

}
