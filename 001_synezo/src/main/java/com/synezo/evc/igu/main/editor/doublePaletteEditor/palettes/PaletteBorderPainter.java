/*
 * Paint listener that draws a right-hand border on a palette control. For Scrollable widgets it
 * uses the client area, which excludes the scrollbars, so the line sits just inside them.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Scrollable;

/**
 * Paints a one-pixel dark gray line down the last column of the control's client area.
 */
class PaletteBorderPainter implements PaintListener {

	final BasePalette palette;

	PaletteBorderPainter(BasePalette palette) {
		this.palette = palette;
	}

	@Override
	public void paintControl(PaintEvent e) {
		e.gc.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY));
		Rectangle area;
		if (e.widget instanceof Scrollable) {
			area = ((Scrollable) e.widget).getClientArea();
		} else {
			Point size = ((Control) e.widget).getSize();
			area = new Rectangle(0, 0, size.x, size.y);
		}
		// x is the last pixel column: a client area at 0,0 sized 200×100 gives a line from (199,0)
		// to (199,99).
		e.gc.drawLine(area.x + area.width - 1, area.y, area.x + area.width - 1, area.y + area.height - 1);
	}

}
