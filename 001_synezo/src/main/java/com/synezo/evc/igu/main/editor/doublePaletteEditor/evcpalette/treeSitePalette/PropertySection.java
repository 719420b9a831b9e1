/*
 * Names the sections of the properties palette; each constant's name() is the key under which its
 * expanded state is stored.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette;

/**
 * Sections of the properties palette (their expanded state is remembered).
 */
public enum PropertySection implements PaletteListener {
	GENERAL, POSITION_AND_SIZE, LAYOUT, BACKGROUND_AND_TRANSPARENCY, TEXT, PADDING, BORDER;
}
