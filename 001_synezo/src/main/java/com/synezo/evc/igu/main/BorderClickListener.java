/*
 * Forwards only events with no item set to the border chooser item, so the selection events raised
 * after a menu choice do not reach the item's own handler a second time.
 */
package com.synezo.evc.igu.main;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Passes the clicks on a border chooser item to the item. Selection events that carry the menu
 * item chosen (sent by BorderSelectionListener) are only for the item's other listeners.
 */
class BorderClickListener implements Listener {
	private final BorderChooserItem item;

	BorderClickListener(BorderChooserItem item) {
		this.item = item;
	}

	public void handleEvent(Event event) {
		if (event.item == null) {
			item.handleEvent(event);
		}
	}
}
