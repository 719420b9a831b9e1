/*
 * Cancels any event whose key code is the space key by setting doit to false, so the event does
 * not continue to the widget.
 */
package com.synezo.evc.igu.dialogs;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class SpaceKeyFilter implements Listener {
	final SearchResultsDialog dialog;

	SpaceKeyFilter(SearchResultsDialog searchResultsDialog) {
		dialog = searchResultsDialog;
	}

	@Override
	public void handleEvent(Event event) {
		if (event.keyCode == ' ') {
			event.doit = false;
		}
	}
}
