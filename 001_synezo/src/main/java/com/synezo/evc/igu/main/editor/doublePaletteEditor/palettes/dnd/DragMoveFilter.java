/*
 * A listener that reports every event it receives to its drag manager as a mouse up, finishing the
 * drag.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Display filter of a drag: the mouse let go anywhere finishes the drag, even outside the dragged
 * control.
 */
class DragMoveFilter implements Listener {

	final DragManager owner;

	DragMoveFilter(DragManager owner) {
		this.owner = owner;
	}

	public void handleEvent(Event event) {
		// The event type is not checked, so it depends on being registered only for events that
		// should end the drag.
		DragManager.dispatchMouseUp(owner, new MouseEvent(event));
	}
}
