/*
 * Declares paste and select all, the two editor actions that a native control laid over an edit
 * part carries out itself.
 */
package com.synezo.evc.igu.gef.generalUtilities.input.EditParts.control;

/**
 * A native control shown over an edit part (text fields of input widgets); the editor's clipboard
 * and select-all actions act on it while it has the focus.
 */
public interface ControlEditPart {

	void paste();

	void selectAll();
}
