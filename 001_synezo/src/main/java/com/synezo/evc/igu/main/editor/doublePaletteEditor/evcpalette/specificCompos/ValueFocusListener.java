/*
 * Commits a form field's typed value when the field loses focus, through a commit step shared with
 * the Enter key listener.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.widgets.Text;
/**
 * Leaving the value field of a form field commits a changed value.
 */
class ValueFocusListener extends FocusAdapter {
	final ValueCompo owner;

	ValueFocusListener(ValueCompo owner) {
		this.owner = owner;
	}

	public void focusLost(FocusEvent e) {
		commit(owner);
	}

	/** Commits the text of the value field when it differs from the value. */
	static void commit(ValueCompo owner) {
		// The value control must be a Text here; the cast fails otherwise.
		String text = ((Text) ValueCompo.getValueControl(owner)).getText();
		// While events are suppressed, nothing is stored or fired. Otherwise, text equal to the
		// stored value is ignored, so Enter followed by a focus loss fires only once.
		if (!ValueCompo.isSuppressEvents(owner) && !text.equals(ValueCompo.getDefaultValue(owner))) {
			ValueCompo.setDefaultValue(owner, text);
			owner.firePropertyChange("Operation", null, null);
		}
	}
}
