/*
 * Forwards every selection event to ItemTableHost.handleSelection for the host that created this
 * listener.
 */
package com.synezo.evc.igu.dialogs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SelectionOwnerListener extends SelectionAdapter {
	final ItemTableHost owner;

	SelectionOwnerListener(ItemTableHost owner) {
		this.owner = owner;
	}

	public void widgetSelected(SelectionEvent e) {
		ItemTableHost.handleSelection(this.owner);
	}
}
