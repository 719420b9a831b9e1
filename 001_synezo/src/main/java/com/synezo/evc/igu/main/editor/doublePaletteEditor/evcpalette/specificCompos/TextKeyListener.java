/*
 * On Enter in a separation line's color field, turns six hex digits into a color, sets it on the
 * line editor and fires an "Operation" change.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.graphics.RGB;

/**
 * Enter in the hex color field of a separation line applies a valid color (six hex digits).
 */
class TextKeyListener extends KeyAdapter {
	final LineCompo owner;

	TextKeyListener(LineCompo owner) {
		this.owner = owner;
	}

	public void keyPressed(KeyEvent e) {
		String hex = LineCompo.getColorText(owner).getText().toLowerCase();
		// The case is folded first, so "FF8000" passes; fewer or more digits, or any non-hex
		// character, do nothing.
		if (e.character == SWT.CR && hex.matches("[0-9a-f]{6}")) {
			int value = Integer.parseInt(hex, 16);
			// For ff8000, value is 16744448, which splits into red 255, green 128 and blue 0. Six
			// digits keep value within 24 bits, so the red shift needs no mask.
			owner.setLineColor(new RGB(value >> 16, (value >> 8) & 0xff, value & 0xff));
			owner.firePropertyChange("Operation", null, null);
		}
	}
}
