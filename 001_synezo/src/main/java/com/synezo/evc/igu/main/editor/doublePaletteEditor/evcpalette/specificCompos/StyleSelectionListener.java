/*
 * When a style is chosen in a form field editor's combo, resolves the combo text to a style,
 * stores it as the current style and fires an "Operation" change.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
/**
 * Applies the style chosen for a form field.
 */
class StyleSelectionListener extends SelectionAdapter {
	final ValueCompo owner;

	StyleSelectionListener(ValueCompo owner) {
		this.owner = owner;
	}

	public void widgetSelected(SelectionEvent e) {
		// The combo's display text is what gets resolved, not its index.
		ValueCompo.setCurrentStyle(owner, ValueCompo.resolveStyle(owner, ValueCompo.getStyleCombo(owner).getText()));
		owner.firePropertyChange("Operation", null, null);
	}
}
