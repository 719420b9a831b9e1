package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * This class listen to the selection of a new value in the Combo
 */
class ComboSelectionListener implements ModifyListener {
	final PropertiesCompo owner;

	/**
	 * @param owner
	 *            the properties composite using the combo
	 */
	ComboSelectionListener(PropertiesCompo owner) {
		this.owner = owner;
	}

	public void modifyText(ModifyEvent e) {
		int newSelectionValue = PropertiesCompo.getCombo(owner).getSelectionIndex();
		// The change fires only when the index differs from the stored one, so repeated modify
		// events for the same selection are ignored. The stored index is updated before firing.
		if (newSelectionValue != PropertiesCompo.getSelectedIndex(owner)) {
			PropertiesCompo.setSelectedIndex(owner, newSelectionValue);
			owner.firePropertyChange("Operation", null, null);
		}
	}
}
