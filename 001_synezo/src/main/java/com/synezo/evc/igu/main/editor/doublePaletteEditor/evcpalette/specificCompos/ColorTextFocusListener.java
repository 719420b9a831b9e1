/*
 * Checks the hex text of a LineCompo's color when focus leaves it and keeps the field, the stored
 * color and the picker in step.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Text;

/**
 * Leaving the hex color field of a separation line applies a changed valid color, or restores the
 * text of the current color when it is not six hex digits.
 */
class ColorTextFocusListener extends FocusAdapter {
	final LineCompo owner;

	ColorTextFocusListener(LineCompo owner) {
		this.owner = owner;
	}

	public void focusLost(FocusEvent e) {
		Text text = LineCompo.getColorText(owner);
		// Lower-casing first lets "FF8800" pass as "ff8800"; "#ff8800" or "f80" fail, and the text
		// is reset.
		String hex = text.getText().toLowerCase();
		if (!hex.matches("[0-9a-f]{6}")) {
			text.setText(LineCompo.formatColor(owner, LineCompo.getLineColor(owner)));
			return;
		}
		RGB rgb = LineCompo.parseColor(owner, hex);
		// An unchanged color fires nothing.
		if (!rgb.equals(LineCompo.getLineColor(owner))) {
			LineCompo.storeLineColor(owner, rgb);
			LineCompo.getColorPicker(owner).selectColor(rgb);
			owner.firePropertyChange("Operation", null, null);
		}
	}
}
