/*
 * Gives drag feedback for a PaletteContainer2's bottom bar and handles drops on it. Entering
 * highlights the bar and, for a dragged floating panel, calls setDragAlpha(false). Leaving
 * restores the default background and calls setDragAlpha(true). A drop resets the background and
 * inserts the dragged item after every existing folder.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd.DragInfo;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd.DragItemType;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd.DragListener;

/**
 * Drop listener for the bottom bar of a {@link PaletteContainer2}; drops are added after the last folder.
 */
class PaletteDropHandler implements DragListener {

    final PaletteContainer2 owner;

    PaletteDropHandler(PaletteContainer2 owner) {
        this.owner = owner;
    }

    @Override
    public void onDrop(DragInfo dragInfo) {
        owner.bottomBar.setBackground(ColorPalette.DEFAULT_BACKGROUND);
        // The index equals the folder count, so with three folders the item lands at index 3,
        // after the last one.
        PaletteContainer2.dropOn(owner, dragInfo.getPalette(), owner.palettes.size());
    }

    @Override
    public void onDragLeave(DragInfo dragInfo) {
        owner.bottomBar.setBackground(ColorPalette.DEFAULT_BACKGROUND);
        if (dragInfo.getPalette().getDndType() == DragItemType.FLOATING_PANEL) {
            ((FloatingPanel) dragInfo.getPalette()).setDragAlpha(true);
        }
    }

    @Override
    public void onDragEnter(DragInfo dragInfo) {
        owner.bottomBar.setBackground(ColorPalette.HIGHLIGHT_BACKGROUND);
        if (dragInfo.getPalette().getDndType() == DragItemType.FLOATING_PANEL) {
            ((FloatingPanel) dragInfo.getPalette()).setDragAlpha(false);
        }
    }

}
