package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

/**
 * The viewer that shows a widget library drawer.
 */
public interface PaletteViewHandler {
}
