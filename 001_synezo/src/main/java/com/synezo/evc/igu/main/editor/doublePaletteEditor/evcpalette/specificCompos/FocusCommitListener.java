/*
 * When the owner's text area loses focus, its text is stored on the owner and an "Operation"
 * property change is fired, but only if it differs from the stored text.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

class FocusCommitListener implements FocusListener {

	final TextCompo owner;

	FocusCommitListener(TextCompo t) {
		owner = t;
	}

	public void focusLost(FocusEvent e) {
		String text = TextCompo.textAreaOf(owner).getText();
		if (text.equals(TextCompo.textOf(owner))) {
			return;
		}
		TextCompo.setTextOf(owner, text);
		owner.firePropertyChange("Operation", null, null);
	}

	public void focusGained(FocusEvent e) {

	}

}
