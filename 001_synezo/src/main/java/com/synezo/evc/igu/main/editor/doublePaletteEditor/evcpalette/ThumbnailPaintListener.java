/*
 * On every paint of the canvas, registers the entry part with the thumbnail manager when its
 * figure exists, the part is in captures mode and the figure lies in the viewport; entries out of
 * view ask for nothing.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.igu.gef.generalUtilities.thumbnails.ThumbnailManager;

import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.IFigure;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;

/**
 * Asks for the thumbnail of a captures entry once it is painted inside the visible area.
 */
class ThumbnailPaintListener implements PaintListener {
	final AbstractPaletteEntryPart part;
	final FigureCanvas canvas;

	ThumbnailPaintListener(AbstractPaletteEntryPart part, FigureCanvas canvas) {
		this.part = part;
		this.canvas = canvas;
	}

	public void paintControl(PaintEvent e) {
		IFigure figure = AbstractPaletteEntryPart.figureOf(part);
		if (figure != null && part.isCapturesMode()
				&& AbstractPaletteEntryPart.isInViewport(part, figure)) {
			ThumbnailManager.getInstance().addListener(part);
		}
	}
}
