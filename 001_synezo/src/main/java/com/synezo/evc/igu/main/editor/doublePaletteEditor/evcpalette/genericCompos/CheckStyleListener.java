/*
 * Handles the same-style checkbox: when checked, the bottom, right and left style combos take the
 * top index and are disabled; when unchecked, they are enabled again and keep their styles.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * "Same style for all sides": every side takes the style of the top one.
 */
class CheckStyleListener extends SelectionAdapter {
	final BorderCompo owner;

	CheckStyleListener(BorderCompo owner) {
		this.owner = owner;
	}

	public void widgetSelected(SelectionEvent e) {
		boolean same = BorderCompo.getCheckBoxStyle(owner).getSelection();
		int top = BorderCompo.getCombo(owner, "top").getSelectedIndex();
		for (String side : new String[] { "bottom", "right", "left" }) {
			if (same) {
				BorderCompo.setStyle(owner, side, top);
			}
			// Runs in both states; for example, checked with top index 2 sets all three sides to 2
			// and disables their combos.
			BorderCompo.getCombo(owner, side).setEnabled(!same);
		}
		if (same) {
			owner.firePropertyChange("border-style", null, null);
		}
		BorderCompo.refreshEnablement(owner);
	}
}
