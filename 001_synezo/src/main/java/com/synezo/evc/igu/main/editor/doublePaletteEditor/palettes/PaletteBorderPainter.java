package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.widgets.Display;

/**
 * Paints a one-pixel dark gray line down the last column of the painted area.
 */
class PaletteBorderPainter implements PaintListener {

	final BasePalette palette;

	PaletteBorderPainter(BasePalette palette) {
		this.palette = palette;
	}

	@Override
	public void paintControl(PaintEvent e) {
		e.gc.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY));
		e.gc.drawLine(e.width - 1, 0, e.width - 1, e.height - 1);
	}

}
