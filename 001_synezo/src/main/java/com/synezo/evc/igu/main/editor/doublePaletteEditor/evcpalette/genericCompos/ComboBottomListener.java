/*
 * Stores the style index picked in the bottom combo on the owner, reports a "border-bottom-style"
 * change and refreshes enablement.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * A line style chosen for the bottom border.
 */
class ComboBottomListener implements Listener {
	final BorderCompo owner;

	ComboBottomListener(BorderCompo owner) {
		this.owner = owner;
	}

	public void handleEvent(Event event) {
		if (event.item == null) return; // the click that opens the menu, no style picked yet
		int style = BorderCompo.getCombo(owner, "bottom").getSelectedIndex();
		BorderCompo.setStyle(owner, "bottom", style);
		owner.firePropertyChange("border-bottom-style", null, null);
		BorderCompo.refreshEnablement(owner);
	}
}
