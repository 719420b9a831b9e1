/*
 * Docked palette panel that adds only a fixed palette name, LEFT_PANEL_ID; the dock side is
 * whatever the constructor is given.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import com.synezo.evc.igu.main.editor.IEVCEditor;

public class LeftPalettePanel extends DockedPalettePanel {

	public static final String LEFT_PANEL_ID = "LeftUIPalettePanel";

	public LeftPalettePanel(int dockSide, IEVCEditor owner) {
		super(dockSide, owner);
	}

	@Override
	public String getPaletteName() {
		return LEFT_PANEL_ID;
	}
}
