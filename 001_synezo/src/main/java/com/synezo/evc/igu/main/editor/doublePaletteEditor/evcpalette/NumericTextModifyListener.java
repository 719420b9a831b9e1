/*
 * Reacts to modify events of a spinner only while its notifying flag is on and it shows two
 * digits: the clamped value becomes current and, when a change is pending, the model gets a
 * property change named by the spinner label, with null values, and the value is committed.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Commits an unsigned value changed with the arrows, the mouse or a focus change. Zero is
 * accepted only when the spinner is flagged.
 */
class NumericTextModifyListener implements ModifyListener {
	final FlaggedNumericSpinner textField;

	NumericTextModifyListener(FlaggedNumericSpinner textField) {
		this.textField = textField;
	}

	public void modifyText(ModifyEvent e) {
		if (!textField.notifying || textField.digits != 2) {
			return;
		}
		// Clamped to 0..maximum: -3 gives 0, and maximum+5 gives maximum.
		int value = Math.min(textField.maximum, Math.max(0, textField.getSelection()));
		if (value == 0 && !FlaggedNumericSpinner.isFlagged(textField)) {
			// An unflagged zero is rejected by restoring the last committed value.
			textField.setCurrentSilently(textField.committed);
			return;
		}
		if (value == textField.current) {
			// not an edit: GTK delivers the Modify of setCurrentSilently late, after the Properties
			// refresh that follows each command and undo, when committed may still hold the old value
			return;
		}
		textField.current = value;
		if (textField.hasPendingChange()) {
			textField.model.firePropertyChange(textField.label, null, null);
			textField.committed = textField.current;
		}
	}
}
