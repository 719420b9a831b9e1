/*
 * On every resize of the watched control, asks the owner's active palette, if one exists, to
 * refresh with the action refreshPropertyPaletteResized; moves are ignored.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;

class PaletteResizeListener implements ControlListener {

	PaletteResizeListener(BasePalette paletteArea) {
		palette = paletteArea;
	}

	public void controlResized(ControlEvent e) {
		if (palette.getOwner().getActivePalette() != null)
			palette.getOwner().getActivePalette().requestRefresh(
					"refreshPropertyPaletteResized");
	}

	public void controlMoved(ControlEvent e) {
	}

	final BasePalette palette;
}
