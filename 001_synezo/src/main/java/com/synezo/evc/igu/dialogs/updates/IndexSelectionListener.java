/*
 * Forwards a widget selection to UpdateDialog.pressButton, passing the Integer stored as the
 * widget's data as the index.
 */
package com.synezo.evc.igu.dialogs.updates;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class IndexSelectionListener extends SelectionAdapter {
	final UpdateDialog owner;

	IndexSelectionListener(UpdateDialog owner) {
		this.owner = owner;
	}

	public void widgetSelected(SelectionEvent e) {
		// The widget's data must be a non-null Integer, or the cast and unboxing throw here.
		UpdateDialog.pressButton(owner, ((Integer) e.widget.getData()).intValue());
	}
}
