/*
 * Drag listener for a PaletteContainer2's top bar. It tints the bar with the drop color while a
 * drag is over it and restores the title color when the drag leaves. On each drag-over event it
 * hands the dragged source to PaletteContainer2.dropOn at index 0. A dragged floating panel is
 * made opaque on enter and translucent again on leave.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd.DragInfo;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd.DragItemType;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd.DragListener;

class PaletteDropListener implements DragListener {

	final PaletteContainer2 palette;

	PaletteDropListener(PaletteContainer2 palette) {
		this.palette = palette;
	}

	@Override
	public void onDragOver(DragInfo info) {
		palette.topBar.setBackground(ColorPalette.BACKGROUND_COLOR_DROP);
		PaletteContainer2.dropOn(palette, info.getPalette(), 0);
	}

	@Override
	public void onDragEnter(DragInfo info) {
		palette.topBar.setBackground(ColorPalette.BACKGROUND_COLOR_DROP);
		if (info.getPalette().getDndType() == DragItemType.FLOATING_PANEL) {
			((FloatingPanel) info.getPalette()).setDragAlpha(true);
		}
	}

	@Override
	public void onDragLeave(DragInfo info) {
		palette.topBar.setBackground(ColorPalette.BACKGROUND_COLOR_TITLE);
		if (info.getPalette().getDndType() == DragItemType.FLOATING_PANEL) {
			((FloatingPanel) info.getPalette()).setDragAlpha(false);
		}
	}

}
