/*
 * Names two widget palette kinds as bare constants, with no fields or methods.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

public enum WidgetPaletteKind
{
    MY_UI_WIDGETS,
    UI_WIDGETS;
}
