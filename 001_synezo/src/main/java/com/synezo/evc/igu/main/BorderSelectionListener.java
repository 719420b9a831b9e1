/*
 * Bound to one border menu entry by its position. The kind is selected on the item before the
 * listeners are notified, so they read the new selection.
 */
package com.synezo.evc.igu.main;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Event;

/**
 * Selects the border kind at pos when its menu item is chosen, then tells the item's selection
 * listeners (the event's item is the menu item).
 */
class BorderSelectionListener extends SelectionAdapter {
	private final BorderChooserItem item;
	private final int pos;

	BorderSelectionListener(BorderChooserItem item, int pos) {
		this.item = item;
		this.pos = pos;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		item.select(pos);
		Event event = new Event();
		// Setting the event's item to the menu item makes BorderClickListener ignore this event.
		event.item = e.widget;
		item.notifyListeners(SWT.Selection, event);
	}
}
