/*
 * Draws a section header from the item's highlighted and expanded flags, which the mouse listeners
 * change before asking for a redraw.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Paints the header of a section: background (lighter while the pointer is over it), the plus
 * or minus sign and the label.
 */
class HeaderPaintListener implements PaintListener {
	final ExpandableItem item;

	HeaderPaintListener(ExpandableItem item) {
		this.item = item;
	}

	public void paintControl(PaintEvent e) {
		Rectangle area = item.header.getClientArea();
		e.gc.setBackground(item.highlighted ? ColorPalette.HIGHLIGHT_BACKGROUND : ColorPalette.HEADER_COLOR);
		e.gc.fillRectangle(area);
		// Centres the icon vertically, using the plus icon's height for either sign.
		int y = (area.height - ExpandableItem.plusIcon.getBounds().height) / 2;
		// The icon sits at x 4, and the label starts at x 20, which leaves room for it.
		e.gc.drawImage(item.expanded ? ExpandableItem.minusIcon : ExpandableItem.plusIcon, 4, y);
		e.gc.setForeground(ColorPalette.TITLE_FOREGROUND);
		// The label is centred on the font height, and the true flag draws it transparent over the
		// filled background.
		e.gc.drawText(item.label, 20, (area.height - e.gc.getFontMetrics().getHeight()) / 2, true);
	}
}
