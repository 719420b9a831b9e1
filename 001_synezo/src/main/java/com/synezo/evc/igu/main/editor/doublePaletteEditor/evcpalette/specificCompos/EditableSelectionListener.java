/*
 * Copies the selection of the clicked tool item into the ValueCompo's editable flag and fires
 * "Operation", so the new flag reaches the operation parameters.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.ToolItem;
/**
 * Makes a form field editable or read-only in the simulation.
 */
class EditableSelectionListener extends SelectionAdapter {
	final ValueCompo owner;

	EditableSelectionListener(ValueCompo owner) {
		this.owner = owner;
	}

	public void widgetSelected(SelectionEvent e) {
		ValueCompo.setEditable(owner, ((ToolItem) e.widget).getSelection());
		owner.firePropertyChange("Operation", null, null);
	}
}
