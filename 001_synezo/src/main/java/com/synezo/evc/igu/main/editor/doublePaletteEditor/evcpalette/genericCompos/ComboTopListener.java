/*
 * Stores the style index picked in the top combo. With the same-style box checked, the index also
 * goes to bottom, right and left and a shared "border-style" change is reported; otherwise only
 * "border-top-style" is reported.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * A line style chosen for the top border (for every side when they share one style).
 */
class ComboTopListener implements Listener {
	final BorderCompo owner;

	ComboTopListener(BorderCompo owner) {
		this.owner = owner;
	}

	public void handleEvent(Event event) {
		if (event.item == null) return; // the click that opens the menu, no style picked yet
		int style = BorderCompo.getCombo(owner, "top").getSelectedIndex();
		BorderCompo.setStyle(owner, "top", style);
		if (BorderCompo.getCheckBoxStyle(owner).getSelection()) {
			for (String s : new String[] { "bottom", "right", "left" }) {
				BorderCompo.setStyle(owner, s, style);
			}
			owner.firePropertyChange("border-style", null, null);
		} else {
			owner.firePropertyChange("border-top-style", null, null);
		}
		BorderCompo.refreshEnablement(owner);
	}
}
