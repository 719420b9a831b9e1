/*
 * Adds nothing to AbstractPaletteSelectionTool; it only passes the owning viewer to it.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

/**
 * Selection tool of a palette viewer: the pointer shows the target cursor over the palette's own
 * entries.
 */
class ZoneSelectionTool extends AbstractPaletteSelectionTool {
	ZoneSelectionTool(AbstractPaletteViewer owner) {
		super(owner);
	}
}
