/*
 * Docked palette panel that adds only a fixed palette name, BOTTOM_PANEL_ID; the dock side is
 * whatever the constructor is given.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import com.synezo.evc.igu.main.editor.LayoutEditor;

public class BottomPalettePanel extends DockedPalettePanel {

	public static final String BOTTOM_PANEL_ID = "BottomUIPalettePanel";

	public BottomPalettePanel(int dockSide, LayoutEditor owner) {
		super(dockSide, owner);
	}

	@Override
	public String getPaletteName() {
		return BOTTOM_PANEL_ID;
	}
}
