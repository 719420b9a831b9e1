/*
 * Runs the item's capture action whenever its menu entry is selected, without reading the
 * selection event itself.
 */
package com.synezo.evc.igu.main;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * "Capture color": activates the colour picker tool of the item's menu.
 */
class CaptureSelectionListener extends SelectionAdapter {
	private final ColorChooserItem item;

	CaptureSelectionListener(ColorChooserItem item) {
		this.item = item;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		item.captureAction.run();
	}
}
