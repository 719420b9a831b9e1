package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd.DragInfo;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd.DragItemType;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd.DragListener;

/**
 * Drop listener for {@link PaletteFolder}.
 * Drops on the tabs are handled by the folder itself; drops near the tabs
 * are forwarded to the folder's owner.
 */
class PaletteDropFeedbackHandler implements DragListener {

    final PaletteFolder owner;
    /**
     * True if during the most recent {@link DragListener#onDragEnter(DragInfo) dragEnter} the cursor 
     * was near the tabs (the "dock area") instead of on them.
     */
    private boolean dragOverDockArea;

    PaletteDropFeedbackHandler(PaletteFolder owner) {
        this.owner = owner;
        this.dragOverDockArea = false;
    }

    /**
     * Drops that are neither on nor near the tabs are ignored.
     */
    @Override
    public void onDrop(DragInfo dragInfo) {
        if (owner.isCursorOnTab()) {
            PaletteFolder.dropOn(owner, dragInfo.getPalette());

            owner.container.setBackground(ColorPalette.DEFAULT_BACKGROUND);
            owner.container.redraw();
            owner.tabFolder.redraw();
        } else if (owner.isCursorNearTabs()) {
            // Dock drops are passed to the owner, and the folder background is left unchanged.
            owner.getOwner().onDragOver(dragInfo.getPalette(), owner);
        }
    }

    @Override
    public void onDragLeave(DragInfo dragInfo) {
        // The flag from the latest enter decides the branch, so a leave goes to the same handler
        // as its enter, wherever the cursor is now.
        if (this.dragOverDockArea) {
            owner.getOwner().onDragExit(dragInfo.getPalette(), owner);
        } else {
            owner.container.setBackground(ColorPalette.DEFAULT_BACKGROUND);
            owner.container.redraw();
            owner.tabFolder.redraw();

            if (dragInfo.getPalette().getDndType() == DragItemType.FLOATING_PANEL) {
                ((FloatingPanel) dragInfo.getPalette()).setDragAlpha(true);
            }
        }
    }

    @Override
    public void onDragEnter(DragInfo dragInfo) {
        // Reset on every enter so that a true value from an earlier drag is not reused.
        this.dragOverDockArea = false;

        if (owner.isCursorOnTab()) {
            owner.container.setBackground(ColorPalette.HIGHLIGHT_BACKGROUND);
            owner.container.redraw();

            if (dragInfo.getPalette().getDndType() == DragItemType.FLOATING_PANEL) {
                ((FloatingPanel) dragInfo.getPalette()).setDragAlpha(false);
            }
        } else if (owner.isCursorNearTabs()) {
            this.dragOverDockArea = true;
            owner.getOwner().onDragEnter(dragInfo.getPalette(), owner);
        }
    }

}
