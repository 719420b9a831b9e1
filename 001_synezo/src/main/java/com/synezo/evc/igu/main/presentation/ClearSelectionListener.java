/*
 * When selected, calls each handler from the owner's listener list with a null device, false
 * orientation and null file list, then clears that list so no handler is called twice.
 */
package com.synezo.evc.igu.main.presentation;

import java.util.List;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class ClearSelectionListener implements SelectionListener {
	final DevicePrototypePanel owner;

	ClearSelectionListener(final DevicePrototypePanel owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent arg0) {
		for (FileDropHandler listener : (List<FileDropHandler>) DevicePrototypePanel.getListeners(owner)) {
			listener.onItemChosen(null, false, null);
		}
		DevicePrototypePanel.getListeners(owner).clear();
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent arg0) {
	}

}
