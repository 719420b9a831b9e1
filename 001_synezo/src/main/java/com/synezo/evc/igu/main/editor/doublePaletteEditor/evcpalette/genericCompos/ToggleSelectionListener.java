/*
 * Inverts a ToggleCompo's toggled flag on each SWT selection event and then applies the flag
 * through ToggleCompo's static helpers.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class ToggleSelectionListener implements SelectionListener { // Toggles the flag of the compo
	// on every selection
	final ToggleCompo compo;

	ToggleSelectionListener(ToggleCompo compo) {
		this.compo = compo;
	}

	/**
	 * Default selection events are ignored, so only a plain selection flips the flag.
	 */
	public void widgetDefaultSelected(SelectionEvent event) {
	}

	public void widgetSelected(SelectionEvent event) {
		ToggleCompo.setToggled(this.compo, !ToggleCompo.isToggled(this.compo));
		// The flag is read again after setToggled, so the value applied is the one read after the
		// write, not the value read before it.
		ToggleCompo.applyToggled(this.compo, ToggleCompo.isToggled(this.compo));
	}
}
