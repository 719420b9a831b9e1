package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Combo;
/**
 * A value chosen in the combo of a check box field is applied.
 */
class ValueModifyListener implements ModifyListener {
	final ValueCompo owner;

	ValueModifyListener(ValueCompo owner) {
		this.owner = owner;
	}

	public void modifyText(ModifyEvent e) {
		String text = ((Combo) ValueCompo.getValueControl(owner)).getText();
		if (!ValueCompo.isSuppressEvents(owner) && !text.equals(ValueCompo.getDefaultValue(owner))) {
			ValueCompo.setDefaultValue(owner, text);
			owner.firePropertyChange("Operation", null, null);
		}
	}
}
