/*
 * Toggles a section's expansion when its header is released with the first mouse button; other
 * buttons are ignored.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

/**
 * A click on the header of a section expands or collapses it.
 */
class HeaderMouseListener extends MouseAdapter {
	final ExpandableItem item;

	HeaderMouseListener(ExpandableItem item) {
		this.item = item;
	}

	public void mouseUp(MouseEvent e) {
		if (e.button == 1) {
			item.setExpanded(!item.isExpanded());
		}
	}
}
