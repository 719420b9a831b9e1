/*
 * Stores the style index picked in the left combo on the owner, reports a "border-left-style"
 * change and refreshes enablement.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * A line style chosen for the left border.
 */
class ComboLeftListener implements Listener {
	final BorderCompo owner;

	ComboLeftListener(BorderCompo owner) {
		this.owner = owner;
	}

	public void handleEvent(Event event) {
		if (event.item == null) return; // the click that opens the menu, no style picked yet
		int style = BorderCompo.getCombo(owner, "left").getSelectedIndex();
		BorderCompo.setStyle(owner, "left", style);
		owner.firePropertyChange("border-left-style", null, null);
		BorderCompo.refreshEnablement(owner);
	}
}
