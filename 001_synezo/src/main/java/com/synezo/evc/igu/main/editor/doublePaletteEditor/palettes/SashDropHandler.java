package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd.DragInfo;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd.DragItemType;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd.DragListener;

import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Sash;

/**
 * Drop handler for sashes. A drop on the sash given to the
 * {@link #SashDropHandler(PaletteContainer2, Sash) constructor} adds the dragged
 * item to the panel at the position of that sash.
 */
class SashDropHandler implements DragListener {
    final PaletteContainer2 owner;
    private final Sash sash;

    SashDropHandler(PaletteContainer2 owner, Sash sash) {
        this.owner = owner;
        this.sash = sash;
    }

    @Override
    public void onDrop(DragInfo dragInfo) {
        // Undoes the flat background set in onDragEnter.
        owner.applyGradientBackground(sash);

        // The counter is this sash's 1-based position among the sashes. For children [folder,
        // sash, folder, sash, folder], the second sash gives 2, which is the visible index of the
        // folder after it; its index among all the folders, collapsed ones too, is the drop slot.
        // If the sash is not found, the counter is the total number of sashes.
        int counter = 0;
        Control[] children = owner.sashForm.getChildren();

        //count sash number
        for (int i = 0; i < children.length; i++) {
            if (children[i] instanceof Sash) {
                counter++;
                if (children[i] == this.sash) {
                    break;
                }
            }
        }

        //drop at the position of this sash
        PaletteContainer2.dropOn(owner, dragInfo.getPalette(),
                owner.indexOfPalette(owner.getVisiblePalettes().get(counter)));
    }

    @Override
    public void onDragLeave(DragInfo dragInfo) {
        owner.applyGradientBackground(sash);

        if (dragInfo.getPalette().getDndType() == DragItemType.FLOATING_PANEL) {
            ((FloatingPanel) dragInfo.getPalette()).setDragAlpha(true);
        }
    }

    @Override
    public void onDragEnter(DragInfo dragInfo) {
        // While hovered the sash is flat, and the gradient returns on leave or drop.
        owner.applyFlatBackground(sash);

        if (dragInfo.getPalette().getDndType() == DragItemType.FLOATING_PANEL) {
            ((FloatingPanel) dragInfo.getPalette()).setDragAlpha(false);
        }
    }
}
