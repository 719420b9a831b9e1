/*
 * Adapter that passes every event it receives, unfiltered, to the colour chooser item's own
 * handler.
 */
package com.synezo.evc.igu.main;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Passes the events of a colour chooser item to the item itself.
 */
class ColorClickListener implements Listener {
	private final ColorChooserItem item;

	ColorClickListener(ColorChooserItem item) {
		this.item = item;
	}

	public void handleEvent(Event event) {
		item.handleEvent(event);
	}
}
