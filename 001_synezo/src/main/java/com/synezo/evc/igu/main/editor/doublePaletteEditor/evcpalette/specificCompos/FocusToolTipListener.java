package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.widgets.Text;

/**
 * This class listen to the focus events on the tool tip field
 */
class FocusToolTipListener implements FocusListener {
	final PropertiesCompo owner;
	private final Text textToTip;

	FocusToolTipListener(PropertiesCompo owner, Text textToTip) {
		this.owner = owner;
		this.textToTip = textToTip;
	}

	public void focusGained(FocusEvent e) {
		// Do Nothing
	}

	/**
	 * Commits only when focus leaves the field. The old value is the edited look's current tool
	 * tip and the new value is the typed text.
	 */
	public void focusLost(FocusEvent e) {
		owner.firePropertyChange("ToolTip",
				PropertiesCompo.getEditedLook(owner).getToolTip(),
				textToTip.getText());
	}
}
