package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.widgets.Text;

/**
 * A focusListener for a text that notifies an operation change when the focus is lost and the text changed
 */
class TextOperationFocusListener implements FocusListener {

	final ImageCompo owner;

	/**
	 * Constructor con parametros.
	 * 
	 * @param o el componente propietario
	 */
	TextOperationFocusListener(ImageCompo o) {
		owner = o;

	}

	public void focusGained(FocusEvent e) {

	}

	public void focusLost(FocusEvent e) {
		Text textField = ImageCompo.textField(owner);
		String text = textField.getText();
		// Losing focus without an edit fires nothing, which keeps unchanged text from producing
		// events.
		if (text.equals(ImageCompo.lastText(owner))){
			return;
		}
		// The text is stored before firing, so a focus loss triggered during the event sees no
		// change.
		ImageCompo.setLastText(owner, text);
		// Old and new values are both null, so listeners must read the current text themselves.
		owner.firePropertyChange("Operation", null, null);
	}
}
