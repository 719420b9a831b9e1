/*
 * Redraws the panel's canvas on each selection, whether or not the panel state changed.
 */
package com.synezo.evc.igu.dialogs;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class RedrawSelectionListener implements SelectionListener {
	final CollapsiblePanel panel;

	RedrawSelectionListener(CollapsiblePanel collapsiblePanel) {
		panel = collapsiblePanel;
	}

	public void widgetDefaultSelected(SelectionEvent e) {

	}

	public void widgetSelected(SelectionEvent e) {
		panel.canvas.redraw();
	}
}
