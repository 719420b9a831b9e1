/*
 * Selection adapter that overrides nothing, so a selection does nothing; it only keeps the palette
 * it was made for.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import org.eclipse.swt.events.SelectionAdapter;

/**
 * Listener of a toolbar button that has no action yet.
 */
class NoOpSelectionListener extends SelectionAdapter {
	final PaletteToolBarComposite palette;

	NoOpSelectionListener(PaletteToolBarComposite palette) {
		this.palette = palette;
	}
}
