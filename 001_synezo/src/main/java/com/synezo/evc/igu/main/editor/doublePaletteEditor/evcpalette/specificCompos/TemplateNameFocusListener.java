/*
 * On leaving a screen's name field, stores the text as the name and fires an "Operation" change
 * when it differs.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

/**
 * Leaving the name field of a screen commits a changed name.
 */
class TemplateNameFocusListener extends FocusAdapter {
	final TemplateCompo owner;

	TemplateNameFocusListener(TemplateCompo owner) {
		this.owner = owner;
	}

	public void focusLost(FocusEvent e) {
		String value = owner.nameText.getText();
		// A null stored name always counts as changed, since the non-null field text is compared
		// with it.
		if (!value.equals(owner.name)) {
			owner.name = value;
			owner.firePropertyChange("Operation", null, null);
		}
	}
}
