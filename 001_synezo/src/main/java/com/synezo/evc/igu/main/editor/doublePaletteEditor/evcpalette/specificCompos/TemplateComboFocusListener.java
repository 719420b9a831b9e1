/*
 * On leaving a screen's template combo, switches to the named project template and fires an
 * "Operation" change.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

/**
 * Leaving the template combo of a screen applies a template typed or chosen there.
 */
class TemplateComboFocusListener extends FocusAdapter {
	final TemplateCompo owner;

	TemplateComboFocusListener(TemplateCompo owner) {
		this.owner = owner;
	}

	public void focusLost(FocusEvent e) {
		String value = owner.templateCombo.getText();
		// Nothing happens when no template is set, when the name is unchanged, or when the project
		// has no template of that name. Free text that names no template is therefore ignored.
		if (owner.template != null && !value.equals(owner.template.getName())
				&& owner.look.getProject().getTemplate(value) != null) {
			owner.template = owner.look.getProject().getTemplate(value);
			owner.firePropertyChange("Operation", null, null);
		}
	}
}
