/*
 * Sets a section's highlight flag while the pointer is over its header and redraws the header, so
 * the paint listener shows the highlight background.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;

/**
 * Highlights the header of a section while the pointer is over it.
 */
class HeaderMouseTrackListener extends MouseTrackAdapter {
	final ExpandableItem item;

	HeaderMouseTrackListener(ExpandableItem item) {
		this.item = item;
	}

	public void mouseEnter(MouseEvent e) {
		item.highlighted = true;
		item.header.redraw();
	}

	public void mouseExit(MouseEvent e) {
		item.highlighted = false;
		item.header.redraw();
	}
}
