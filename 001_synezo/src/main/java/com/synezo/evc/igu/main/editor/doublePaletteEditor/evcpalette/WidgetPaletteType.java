package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

/**
 * Kinds of widget palette viewers, with the same names as {@link WidgetPaletteKind}.
 */
public enum WidgetPaletteType {
	MY_UI_WIDGETS,
	UI_WIDGETS;
}
