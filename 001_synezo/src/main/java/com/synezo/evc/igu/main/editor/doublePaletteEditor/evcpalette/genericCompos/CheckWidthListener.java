/*
 * When the same-width checkbox is checked, copies the top width into the bottom, right and left
 * width fields, then refreshes the owner's enablement whatever the state.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.genericCompos;

import com.synezo.evc.model.lookAndFeel.BorderStyle.BorderProperties;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * "Same width for all sides": every side takes the width of the top one.
 */
class CheckWidthListener extends SelectionAdapter {
	final BorderCompo owner;

	CheckWidthListener(BorderCompo owner) {
		this.owner = owner;
	}

	public void widgetSelected(SelectionEvent e) {
		if (BorderCompo.getCheckBoxWidth(owner).getSelection()) {
			// Example: a top width of 3 leaves all four sides at 3, and one P_ALL_WIDTH event with
			// null values covers the whole change rather than one event per side.
			int width = BorderCompo.getTopWidthField(owner).getCurrent();
			BorderCompo.getBottomWidthField(owner).setCurrentSilently(width);
			BorderCompo.getRightWidthField(owner).setCurrentSilently(width);
			BorderCompo.getLeftWidthField(owner).setCurrentSilently(width);
			owner.firePropertyChange(BorderProperties.P_ALL_WIDTH.getPropertyName(), null, null);
		}
		BorderCompo.refreshEnablement(owner);
	}
}
