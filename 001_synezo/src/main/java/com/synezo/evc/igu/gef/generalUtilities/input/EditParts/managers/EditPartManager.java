/*
 * Pairs an edit part with the native control that edits it. Paste is forwarded to that control
 * only while it is alive, and commit disposes it and drops the reference, so later calls do
 * nothing.
 */
package com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers;

import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * Manages the native control that edits an edit part in place. Clipboard actions go to the
 * control while it is attached.
 */
public class EditPartManager {

	protected final GraphicalEditPart editPart;
	protected Control control;

	public EditPartManager(GraphicalEditPart editPart, Control control) {
		this.editPart = editPart;
		this.control = control;
	}

	public GraphicalEditPart getEditPart() {
		return editPart;
	}

	/** True while the editing control exists. */
	public boolean isAttached() {
		// A control disposed elsewhere, for example by its own focus handling, counts as detached
		// just like a null one.
		return control != null && !control.isDisposed();
	}

	public void paste() {
		if (!isAttached()) {
			return;
		}
		// Only StyledText and Text can paste; any other control type ignores the call.
		if (control instanceof StyledText) {
			((StyledText) control).paste();
		} else if (control instanceof Text) {
			((Text) control).paste();
		}
	}

	/** Ends the edit: the control is disposed. */
	public void commit() {
		if (isAttached()) {
			control.dispose();
		}
		// Cleared even when the widget was already disposed, so isAttached stays false afterwards
		// without touching the widget.
		control = null;
	}
}
