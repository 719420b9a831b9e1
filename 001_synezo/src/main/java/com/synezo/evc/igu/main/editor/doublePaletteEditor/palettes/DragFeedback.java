/*
 * Gives visual feedback while a palette panel is dragged over one docked panel's drop strip.
 * onDragStart widens the strip from 3 to 40 pixels, adds the painter that draws the drop bar and
 * lays out the container's parent. onDrop and onDragEnd shrink the strip back to 3 pixels and
 * remove the painter. onDrop then hands the dragged palette to DockedPalettePanel.handleDropOf.
 * For a dragged floating panel, setDragAlpha is called with false when the drag starts and with
 * true when it ends.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;

import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd.DragInfo;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd.DragItemType;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd.DragListener;

/**
 * Handles drag feedback when the user is dragging panels around.
 */
class DragFeedback implements DragListener {
    /**
     * One painter instance is kept for the object's lifetime, because removePaintListener must
     * receive the same object that onDragStart added.
     */
    PaintListener paintListener;
    private final GridData layoutData;
    private final Composite composite;
    final DockedPalettePanel palette;


    /**
     * Drag feedback using a drop indicator
     *
     * @param paletteSelected	the docked palette panel
     * @param layoutData	the related layout data
     * @param composite	the composite that shows the drop indicator
     */
    DragFeedback(DockedPalettePanel paletteSelected, GridData layoutData,
                 Composite composite) {
        this.palette = paletteSelected;
        this.layoutData = layoutData;
        this.composite = composite;
        paintListener = new DropIndicatorPainter(this);
    }

    @Override
    public void onDrop(DragInfo dragInfo) {
        // When isHorizontalOf is true only the height hint changes, otherwise only the width hint
        // changes, so a strip grows along one axis only.
        if (DockedPalettePanel.isHorizontalOf(palette)) {
            layoutData.heightHint = 3;
        } else {
            layoutData.widthHint = 3;
        }

        // The painter is removed before the redraw, so the repaint clears the drop bar.
        composite.removePaintListener(paintListener);
        composite.redraw();

        // The drop is passed on only after the strip has been restored, with this panel as the
        // target and the dragged item's palette as the dropped one.
        DockedPalettePanel.handleDropOf(palette, dragInfo.getPalette());
    }

    @Override
    public void onDragEnd(DragInfo dragInfo) {
        if (DockedPalettePanel.isHorizontalOf(palette)) {
            layoutData.heightHint = 3;
        } else {
            layoutData.widthHint = 3;
        }

        composite.removePaintListener(paintListener);
        composite.redraw();
        palette.container.getParent().layout();

        // The cast to FloatingPanel depends on the DragItemType check just before it.
        if (dragInfo.getPalette().getDndType() == DragItemType.FLOATING_PANEL) {
            ((FloatingPanel) dragInfo.getPalette()).setDragAlpha(true);
        }
    }

    @Override
    public void onDragStart(DragInfo dragInfo) {
        if (DockedPalettePanel.isHorizontalOf(palette)) {
            layoutData.heightHint = 40;
        } else {
            layoutData.widthHint = 40;
        }

        composite.addPaintListener(paintListener);
        composite.redraw();
        palette.container.getParent().layout();

        if (dragInfo.getPalette().getDndType() == DragItemType.FLOATING_PANEL) {
            ((FloatingPanel) dragInfo.getPalette()).setDragAlpha(false);
        }
    }

    /**
     * Static accessor that lets DropIndicatorPainter read which panel it paints for.
     */
    static DockedPalettePanel getPalette(DragFeedback feedback) {
        return feedback.palette;
    }
}
