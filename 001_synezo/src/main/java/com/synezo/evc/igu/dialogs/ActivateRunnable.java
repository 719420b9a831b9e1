/*
 * Shows the list of the editor's combo, and does nothing once the combo is null or disposed.
 */
package com.synezo.evc.igu.dialogs;

/** Drops down the combo list of an activated BooleanCellEditor. */
class ActivateRunnable implements Runnable {
	final BooleanCellEditor editor;

	ActivateRunnable(BooleanCellEditor editor) {
		this.editor = editor;
	}

	public void run() {
		if (editor.combo != null && !editor.combo.isDisposed()) {
			editor.combo.setListVisible(true);
		}
	}
}
