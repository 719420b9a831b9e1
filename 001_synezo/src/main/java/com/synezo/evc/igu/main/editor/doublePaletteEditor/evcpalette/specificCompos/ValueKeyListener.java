/*
 * Commits a form field's typed value when Enter is pressed, using the same commit as a focus loss,
 * so a later focus loss with the same text does nothing.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
/**
 * Enter in the value field of a form field commits a changed value.
 */
class ValueKeyListener extends KeyAdapter {
	final ValueCompo owner;

	ValueKeyListener(ValueCompo owner) {
		this.owner = owner;
	}

	public void keyPressed(KeyEvent e) {
		if (e.character == SWT.CR) {
			ValueFocusListener.commit(owner);
		}
	}
}
