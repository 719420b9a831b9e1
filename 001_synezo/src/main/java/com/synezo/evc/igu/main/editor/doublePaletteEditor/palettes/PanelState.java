package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

/**
 * State of a palette panel. Persisted by name.
 */
public enum PanelState {
	/** Not shown; a docked panel shrinks to its drop strip. */
	HIDDEN,
	/** Open and kept open. */
	PINNED_OPEN,
	/** Only the sash with its toggle button shows. */
	COLLAPSED,
	/** Open for the moment. */
	EXPANDED
}
