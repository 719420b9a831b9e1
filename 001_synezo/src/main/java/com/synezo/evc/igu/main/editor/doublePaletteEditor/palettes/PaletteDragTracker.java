package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd.DragHandler;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd.DragInfo;

import org.eclipse.swt.graphics.Point;

/**
 * Drag handler for {@link PaletteFolder}.
 * When the dragged palette is outside every drop target it is floated
 * at the screen position relative to the point where the drag started.
 */
class PaletteDragTracker implements DragHandler {

    final PaletteFolder owner;
    /**
     * The point that originated the last drag operation
     */
    Point dragOrigin;

    PaletteDragTracker(PaletteFolder owner) {
        this.owner = owner;
        // The point is updated in place on each drag start, never replaced.
        this.dragOrigin = new Point(0, 0);
    }

    @Override
    public void onDragStart(DragInfo dragInfo) {
        owner.onDragStart(dragInfo.getPalette());
        this.dragOrigin.x = dragInfo.x;
        this.dragOrigin.y = dragInfo.y;
    }

    @Override
    public void onDragOver(DragInfo dragInfo) {
        // Without a target, the palette floats at the cursor offset from the drag start. A start
        // at (10,5) and a cursor at (40,25) give folder point (30,20), which is then converted to
        // display coordinates.
        if (dragInfo.getTarget() == null) {
            //moved outside of all drop targets, so we can 
            //start detaching from the tab folder palettes
            Point onScreen = owner.tabFolder.toDisplay(dragInfo.x - this.dragOrigin.x, dragInfo.y - this.dragOrigin.y);
            // This runs on every drag-over outside the targets, not once.
            PaletteFolder.floatPalette(owner, dragInfo.getPalette(), onScreen);
        }

    }

}
