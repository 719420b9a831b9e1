/*
 * A listener that ends its drag manager's current drag on any event it is given, whatever the
 * event type.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Display filter of a drag: a window losing activation cancels the drag.
 */
class DragCancelFilter implements Listener {

	final DragManager owner;

	DragCancelFilter(DragManager owner) {
		this.owner = owner;
	}

	public void handleEvent(Event event) {
		// The event contents are not read; receiving the event at all ends the drag.
		DragManager.dispatchEndDrag(owner);
	}
}
