/*
 * Adds nothing to its parent adapter; it only passes the drawer part on.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

/**
 * Selects a drawer when its toggle gets the keyboard focus.
 */
class KbFocusSelectAdapter extends PaletteDrawerFocusSelectAdapter {
	KbFocusSelectAdapter(PaletteDrawerEditPart item) {
		super(item);
	}
}
