/*
 * Forwards the dragged control's mouse down, move and up events to its drag manager as
 * MouseEvents, and ends the drag when the control is disposed.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Passes the mouse events of the dragged control to its {@link DragManager}; a disposed control
 * ends any drag in progress.
 */
class DragMouseListener implements Listener {

	final DragManager owner;

	DragMouseListener(DragManager owner) {
		this.owner = owner;
	}

	public void handleEvent(Event event) {
		// Any event type other than these four is ignored.
		switch (event.type) {
		case SWT.MouseDown:
			DragManager.dispatchMouseDown(owner, new MouseEvent(event));
			break;
		case SWT.MouseMove:
			DragManager.dispatchMouseMove(owner, new MouseEvent(event));
			break;
		case SWT.MouseUp:
			DragManager.dispatchMouseUp(owner, new MouseEvent(event));
			break;
		// Disposal ends the drag, so a control that disappears mid-drag does not leave it running.
		case SWT.Dispose:
			DragManager.dispatchEndDrag(owner);
			break;
		}
	}
}
