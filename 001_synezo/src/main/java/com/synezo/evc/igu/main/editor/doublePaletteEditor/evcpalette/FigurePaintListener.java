/*
 * On each paint, compares a palette part's entry label with its label figure and calls
 * refreshVisuals only when the two differ.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;

/**
 * Keeps the label of a palette part in step with its entry when the palette is painted.
 */
class FigurePaintListener implements PaintListener {
	final AbstractPaletteGroupPart part;

	FigurePaintListener(AbstractPaletteGroupPart part) {
		this.part = part;
	}

	public void paintControl(PaintEvent e) {
		// Inactive parts and parts without a label figure are skipped, and an unchanged text skips
		// the refresh, so ordinary repaints do no extra work.
		if (part.isActive() && part.getLabelFigure() != null
				&& !part.getPaletteEntry().getLabel().equals(part.getLabelFigure().getText())) {
			part.refreshVisuals();
		}
	}
}
