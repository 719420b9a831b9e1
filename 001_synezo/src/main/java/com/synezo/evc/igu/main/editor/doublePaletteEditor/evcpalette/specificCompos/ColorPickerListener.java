/*
 * Copies the color chosen in a LineCompo's picker into the line color, as an SWT RGB, and fires
 * "Operation".
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import com.synezo.evc.model.lookAndFeel.EVCColor;

import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * A color chosen for a separation line.
 */
class ColorPickerListener implements Listener {
	final LineCompo owner;

	ColorPickerListener(LineCompo owner) {
		this.owner = owner;
	}

	public void handleEvent(Event event) {
		EVCColor color = LineCompo.getColorPicker(owner).getSelectedColor();
		// With no color selected, nothing changes and no event fires.
		if (color != null) {
			owner.setLineColor(new RGB(color.getRed(), color.getGreen(), color.getBlue()));
			owner.firePropertyChange("Operation", null, null);
		}
	}
}
