/*
 * Swaps the icon of a docked panel's sash button on mouse enter and exit: the hover icon while the
 * pointer is over it, the normal toggle icon after it leaves.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;

/**
 * Highlights the toggle button of a docked panel's sash while the pointer is over it.
 */
class SashHoverListener extends MouseTrackAdapter {

	final DockedPalettePanel panel;

	SashHoverListener(DockedPalettePanel panel) {
		this.panel = panel;
	}

	@Override
	public void mouseEnter(MouseEvent e) {
		// The icon is taken from the panel at each event, so it fits the panel's state at that
		// moment.
		panel.sashButton.setImage(DockedPalettePanel.toggleHoverIconOf(panel));
	}

	@Override
	public void mouseExit(MouseEvent e) {
		panel.sashButton.setImage(DockedPalettePanel.toggleIconOf(panel));
	}
}
