/*
 * On selection, hands a ResolutionGuidesDialog from the size fields over to its resolution combo.
 * This only happens while the combo is disabled, so further selections change nothing.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class EnableComboSelectionListener implements SelectionListener {
	final ResolutionGuidesDialog dialog;
	EnableComboSelectionListener(ResolutionGuidesDialog dialog){
		this.dialog = dialog;
	}
	public void widgetSelected(SelectionEvent e){
		if(!ResolutionGuidesDialog.getResolutionCombo(dialog).isEnabled()){
			ResolutionGuidesDialog.setSizeFieldsEnabled(dialog, false);
			ResolutionGuidesDialog.getResolutionCombo(dialog).setEnabled(true);
			ResolutionGuidesDialog.getWidthComposite(dialog).setBackground(ColorPalette.BACKGROUND_COLOR);
			ResolutionGuidesDialog.getHeightComposite(dialog).setBackground(ColorPalette.BACKGROUND_COLOR);
			int selection = ResolutionGuidesDialog.getResolutionCombo(dialog).getSelectionIndex();
			// A combo with no selection reports index -1; index 11 is then picked so the enabled
			// combo always shows a value.
			if(selection < 0)
				ResolutionGuidesDialog.getResolutionCombo(dialog).select(11);
		}
	}
	public void widgetDefaultSelected(SelectionEvent e){

	}
}
