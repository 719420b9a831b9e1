/*
 * Paints a dark gray vertical line at column e.width - 1, from the top down to e.height - 1, so a
 * 200-pixel-wide paint area gets its line at x 199.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.widgets.Display;

class RightBorderPainter implements PaintListener {

	final PaletteView owner;

	RightBorderPainter(PaletteView paletteview) {
		super();
		this.owner = paletteview;
	}

	public void paintControl(PaintEvent e) {
		e.gc.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY));
		e.gc.drawLine(e.width - 1, 0, e.width - 1, e.height - 1);
	}
}
