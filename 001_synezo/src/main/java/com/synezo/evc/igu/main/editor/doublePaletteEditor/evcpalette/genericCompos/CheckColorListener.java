/*
 * When the same-color box is checked, copies the top border color into the bottom, right and left
 * colors, updates their pickers and reports one all-color change. In every case the owner's
 * enablement is refreshed afterwards.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import com.synezo.evc.model.lookAndFeel.BorderStyle.BorderProperties;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.RGB;

/**
 * "Same color for all sides": every side takes the color of the top one.
 */
class CheckColorListener extends SelectionAdapter {
	final BorderCompo owner;

	CheckColorListener(BorderCompo owner) {
		this.owner = owner;
	}

	public void widgetSelected(SelectionEvent e) {
		if (BorderCompo.getCheckBoxColor(owner).getSelection()) {
			RGB top = BorderCompo.getTopColor(owner);
			// The RGB objects returned for the other sides are changed field by field rather than
			// replaced, and unchecking never restores their earlier values.
			for (RGB side : new RGB[] { BorderCompo.getBottomColor(owner), BorderCompo.getRightColor(owner),
					BorderCompo.getLeftColor(owner) }) {
				side.red = top.red;
				side.green = top.green;
				side.blue = top.blue;
			}
			BorderCompo.getColorBottomPicker(owner).selectColor(top);
			BorderCompo.getColorRightPicker(owner).selectColor(top);
			BorderCompo.getColorLeftPicker(owner).selectColor(top);
			owner.firePropertyChange(BorderProperties.P_ALL_COLOR.getPropertyName(), null, null);
		}
		// Also runs on uncheck, so dependent controls follow the checkbox in both states.
		BorderCompo.refreshEnablement(owner);
	}
}
