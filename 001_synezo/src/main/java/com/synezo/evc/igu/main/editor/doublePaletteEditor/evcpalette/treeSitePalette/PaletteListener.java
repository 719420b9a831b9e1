package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette;

/**
 * A part of a palette whose expanded state is remembered under its name.
 */
public interface PaletteListener {

	/** @return the name the state is stored under */
	String name();
}
