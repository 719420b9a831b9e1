/*
 * Keeps the resolution guide controls in line with the show button. Off disables everything; on
 * enables the preset and custom choices and then either the resolution combo or the size fields,
 * depending on which choice is selected.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class ToggleSelectionListener implements SelectionListener {

	final ResolutionGuidesDialog owner;

	ToggleSelectionListener(ResolutionGuidesDialog owner) {
		super();
		this.owner = owner;
	}

	public void widgetDefaultSelected(SelectionEvent e) {}

	public void widgetSelected(SelectionEvent e) {
		if (ResolutionGuidesDialog.getShowButton(owner).getSelection()) {
			ResolutionGuidesDialog.setSizeFieldsEnabled(owner, false);
			ResolutionGuidesDialog.getPresetButton(owner).setEnabled(true);
			ResolutionGuidesDialog.getCustomButton(owner).setEnabled(true);

			// A selected preset enables the combo and disables the size fields; custom does the
			// reverse, so while guides are shown exactly one input path is active.
			if (ResolutionGuidesDialog.getPresetButton(owner).getSelection()) {
				ResolutionGuidesDialog.getResolutionCombo(owner).setEnabled(true);
				ResolutionGuidesDialog.setSizeFieldsEnabled(owner, false);
			} else {
				ResolutionGuidesDialog.getResolutionCombo(owner).setEnabled(false);
				ResolutionGuidesDialog.setSizeFieldsEnabled(owner, true);
			}

		} else {
			ResolutionGuidesDialog.getResolutionCombo(owner).setEnabled(false);
			ResolutionGuidesDialog.setSizeFieldsEnabled(owner, false);
			ResolutionGuidesDialog.getPresetButton(owner).setEnabled(false);
			ResolutionGuidesDialog.getCustomButton(owner).setEnabled(false);
		}

		// Both size composites get the palette background again after every toggle, in every
		// state.
		ResolutionGuidesDialog.getWidthComposite(owner).setBackground(ColorPalette.BACKGROUND_COLOR);
		ResolutionGuidesDialog.getHeightComposite(owner).setBackground(ColorPalette.BACKGROUND_COLOR);
	}

}
