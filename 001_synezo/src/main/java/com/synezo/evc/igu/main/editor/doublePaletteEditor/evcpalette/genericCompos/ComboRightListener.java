/*
 * Stores the style index picked in the right combo on the owner, reports a "border-right-style"
 * change and refreshes enablement.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * A line style chosen for the right border.
 */
class ComboRightListener implements Listener {
	final BorderCompo owner;

	ComboRightListener(BorderCompo owner) {
		this.owner = owner;
	}

	public void handleEvent(Event event) {
		if (event.item == null) return; // the click that opens the menu, no style picked yet
		int style = BorderCompo.getCombo(owner, "right").getSelectedIndex();
		BorderCompo.setStyle(owner, "right", style);
		owner.firePropertyChange("border-right-style", null, null);
		BorderCompo.refreshEnablement(owner);
	}
}
