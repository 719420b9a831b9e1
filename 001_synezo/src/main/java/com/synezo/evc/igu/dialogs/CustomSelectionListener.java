/*
 * Switches the resolution dialog from the preset combo to the custom width and height fields,
 * using the dialog's static accessors.
 */
package com.synezo.evc.igu.dialogs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/** The "custom" radio button: switches from the preset combo to the width and height fields. */
class CustomSelectionListener extends SelectionAdapter {
	final ResolutionGuidesDialog dialog;

	CustomSelectionListener(ResolutionGuidesDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Acts only while the combo is still enabled, so selecting the already active custom
		// option does not move focus again.
		if (ResolutionGuidesDialog.getResolutionCombo(dialog).isEnabled()) {
			ResolutionGuidesDialog.getResolutionCombo(dialog).setEnabled(false);
			ResolutionGuidesDialog.setSizeFieldsEnabled(dialog, true);
			ResolutionGuidesDialog.getWidthText(dialog).setFocus();
		}
	}
}
