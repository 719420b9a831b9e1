package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

/**
 * Shows or hides a palette.
 */
public interface PanelVisibility {
    /**
     * Shows the palette.
     */
    public void show();

    /**
     * Hides the palette.
     */
    public void hide();
}
