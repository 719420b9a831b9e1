/*
 * The kinds of item a palette drag can carry.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd;

/**
 * Kinds of item that can be dragged between palette panels.
 */
public enum DragItemType {
	PALETTE, FOLDER, FLOATING_PANEL
}
