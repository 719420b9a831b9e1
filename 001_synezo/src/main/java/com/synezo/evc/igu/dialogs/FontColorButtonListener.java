/*
 * Lets the user choose a font colour with the SWT colour dialog. The result is kept as the
 * background of the settings' preview label, which is where the chosen colour is held.
 */
package com.synezo.evc.igu.dialogs;

import com.swtdesigner.SWTResourceManager;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Label;

/** The "..." button: picks the font colour, which the preview label keeps. */
class FontColorButtonListener extends SelectionAdapter {
	final FontSettingsComposite owner;

	FontColorButtonListener(FontSettingsComposite owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		Label preview = FontSettingsComposite.getColorPreview(owner);
		ColorDialog dialog = new ColorDialog(owner.getShell());
		// Opens on the current colour, so confirming without a change keeps it.
		dialog.setRGB(preview.getBackground().getRGB());
		RGB rgb = dialog.open();
		// A null result means the dialog was cancelled; the preview keeps its old colour.
		if (rgb != null) {
			preview.setBackground(SWTResourceManager.getColor(rgb.red, rgb.green, rgb.blue));
		}
	}
}
