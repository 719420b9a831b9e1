/*
 * Docked palette panel that adds only a fixed palette name, RIGHT_PANEL_ID; the dock side is
 * whatever the constructor is given.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import com.synezo.evc.igu.main.editor.IEVCEditor;

public class RightPalettePanel extends DockedPalettePanel {
	
	public static final String RIGHT_PANEL_ID = "RightUIPalettePanel";
	
	public RightPalettePanel(int dockSide, IEVCEditor owner) {
		super(dockSide, owner);
	}
	
	@Override
	public String getPaletteName() {
		return RIGHT_PANEL_ID;
	}
}
