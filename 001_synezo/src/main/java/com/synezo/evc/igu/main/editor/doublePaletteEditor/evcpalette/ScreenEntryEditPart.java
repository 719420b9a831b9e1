/*
 * Palette entry part whose canvas is the model held by its ModelToolEntry; the entry must wrap an
 * AbstractCanvas or getCanvas throws a ClassCastException.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.model.actions.AbstractCanvas;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.palette.PaletteEntry;

/**
 * Palette part of a screen entry: shows the screen as a tree row or as a thumbnail.
 */
public class ScreenEntryEditPart extends AbstractPaletteEntryPart {

	public ScreenEntryEditPart(EditPart context, PaletteEntry entry) {
		super(context, entry);
	}

	@Override
	public AbstractCanvas getCanvas() {
		return (AbstractCanvas) ((ModelToolEntry) getModel()).getModel();
	}
}
