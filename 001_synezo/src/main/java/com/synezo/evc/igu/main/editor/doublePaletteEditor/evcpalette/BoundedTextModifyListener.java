/*
 * Handles modify events of a two-digit NumericSpinner while it is notifying. It clamps the
 * selection into the allowed range and stores it as current. When a change is pending, it notifies
 * the spinner's model and records the value as committed.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Commits a value changed with the arrows, the mouse or a focus change, kept within the
 * spinner's minimum and maximum. Typed values are committed by the key listener.
 */
class BoundedTextModifyListener implements ModifyListener {
	final NumericSpinner textField;

	BoundedTextModifyListener(NumericSpinner textField) {
		this.textField = textField;
	}

	public void modifyText(ModifyEvent e) {
		// Does nothing unless notifying is set and digits is 2.
		if (!textField.notifying || textField.digits != 2) {
			return;
		}
		// Example: with minimum 0 and maximum 100, a selection of 120 gives a current value of 100
		// and a selection of -5 gives 0.
		textField.current = Math.max(textField.minimum, Math.min(textField.maximum, textField.getSelection()));
		if (textField.hasPendingChange()) {
			// The model receives the change under the spinner's label with null values, and
			// committed then records the value that was announced.
			textField.model.firePropertyChange(textField.label, null, null);
			textField.committed = textField.current;
		}
	}
}
