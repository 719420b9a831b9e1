/*
 * Mouse-down listener that hides the popup's shell if it is showing, or calls disposeShell on the
 * popup if its shell is already disposed.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

class PopupMouseListener extends MouseAdapter {
	final PalettePopup palettePopup;

	PopupMouseListener(PalettePopup palettePopup) {
		this.palettePopup = palettePopup;
	}

	public void mouseDown(MouseEvent e) {
		if (PalettePopup.getShell(palettePopup).isDisposed()) {
			palettePopup.disposeShell();
		} else if (PalettePopup.getShell(palettePopup).isVisible())
			PalettePopup.getShell(palettePopup).setVisible(false);
	}
}
