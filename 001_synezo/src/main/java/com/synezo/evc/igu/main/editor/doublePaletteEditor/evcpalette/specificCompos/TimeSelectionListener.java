/*
 * Opens a time chooser for a form field editor, so the chosen time becomes the field's value.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Opens a time chooser; the time chosen becomes the value of the date-time field.
 */
class TimeSelectionListener extends SelectionAdapter {
	final ValueCompo owner;

	TimeSelectionListener(ValueCompo owner) {
		this.owner = owner;
	}

	public void widgetSelected(SelectionEvent e) {
		// All the work is done in DateSelectionListener.pick; this listener only supplies the
		// SWT.TIME style.
		DateSelectionListener.pick(owner, SWT.TIME);
	}
}
