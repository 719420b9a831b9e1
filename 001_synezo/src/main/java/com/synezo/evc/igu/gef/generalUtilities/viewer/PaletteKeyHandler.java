/*
 * Palette key handling, inherited entirely from GEF's graphical-viewer key handler.
 */
package com.synezo.evc.igu.gef.generalUtilities.viewer;

import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.ui.parts.GraphicalViewerKeyHandler;

/**
 * Keys of the palettes: the arrows move the selection between entries; the bound actions run
 * on their key strokes.
 */
public class PaletteKeyHandler extends GraphicalViewerKeyHandler {

	public PaletteKeyHandler(GraphicalViewer viewer) {
		super(viewer);
	}
}
