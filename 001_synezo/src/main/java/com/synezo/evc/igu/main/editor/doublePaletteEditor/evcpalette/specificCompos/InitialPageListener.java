/*
 * Reacts to the initial page check box of a TemplateCompo, reading and writing its fields
 * directly.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Makes the screen the initial page of the prototype (it cannot be unset here: another screen
 * must be made initial instead).
 */
class InitialPageListener extends SelectionAdapter {
	final TemplateCompo owner;

	InitialPageListener(TemplateCompo owner) {
		this.owner = owner;
	}

	public void widgetSelected(SelectionEvent e) {
		// Unchecking is ignored; checking marks the compo modified and disables the box before
		// firing.
		if (owner.initialPageButton.getSelection()) {
			owner.modified = true;
			owner.initialPageButton.setEnabled(false);
			owner.firePropertyChange("Operation", null, null);
		}
	}
}
