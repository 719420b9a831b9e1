/*
 * Fills a 4-pixel bar in the drop indicator colour along one edge of the drop strip, and the
 * panel's dockSide picks the edge. A left dock paints the right edge of the paint area (e.x 0,
 * width 40 gives x 36 to 40). Right, bottom and top docks paint the left, top and bottom edges.
 * Any other dockSide paints nothing.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

/**
 * Paints the drop indicator "bars" during the drag action
 */
class DropIndicatorPainter implements PaintListener {
    final DragFeedback owner;
    
    DropIndicatorPainter(DragFeedback owner)
    {
        this.owner = owner;
    }

	public void paintControl(PaintEvent e) {
		e.gc.setBackground(ColorPalette.DROP_INDICATOR_COLOR);

		if (DragFeedback.getPalette(owner).dockSide == SWT.LEFT) {
			e.gc.fillRectangle(e.x + e.width - 4, e.y, 4, e.height);

		} else if (DragFeedback.getPalette(owner).dockSide == SWT.RIGHT) {
			e.gc.fillRectangle(0, e.y, 4, e.height);
					
		} else if (DragFeedback.getPalette(owner).dockSide == SWT.BOTTOM) {
			e.gc.fillRectangle(e.x, 0, e.width, 4);
					
		} else if (DragFeedback.getPalette(owner).dockSide == SWT.TOP) {
			e.gc.fillRectangle(0, e.y + e.height - 4, e.width, 4);
		}
	}
}
