/*
 * Paints a vertical line down the middle of the outline page's separator control, in the shared
 * separator colour, each time that control is repainted.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Rectangle;

/**
 * Paints the vertical separator line beside the outline tree.
 */
class SeparatorPainter implements PaintListener {
	final TreeSiteOutlinePage page;

	SeparatorPainter(TreeSiteOutlinePage page) {
		this.page = page;
	}

	public void paintControl(PaintEvent e) {
		Rectangle area = page.getSeparator().getClientArea();
		e.gc.setForeground(ColorPalette.SEPARATOR_COLOR);
		// Integer halving centres the line, so a client area 7 pixels wide draws at x 3 over its
		// whole height.
		e.gc.drawLine(area.width / 2, 0, area.width / 2, area.height);
	}
}
