package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;

/**
 * Dragging the sash of a docked palette resizes it in 10-pixel steps. A plain left click on the
 * sash button toggles between collapsed and pinned open.
 */
class PaletteDragHandler extends MouseAdapter implements MouseMoveListener {
    protected boolean dragging = false;
    protected boolean pinnedOrExpanded = false;
    protected boolean pressed = false;
    protected int startX;
    protected int startY;
    final DockedPalettePanel palette;
    
    public PaletteDragHandler(DockedPalettePanel palette)
    {
        this.palette = palette;
    }

    /**
     * Drag start.
     */
    public void mouseDown(MouseEvent e) {
        if(e.button != 1) return; // only handle left clicks for this event

        pressed = true;
        // The palette state is sampled once at press, and that decision holds for the whole drag.
        pinnedOrExpanded = palette.isInState(PanelState.PINNED_OPEN) || palette.isInState(PanelState.EXPANDED);
        startX = e.x;
        startY = e.y;
    }

    /**
     * Track the drag location. Requires PINNED state or EXPANDED state.
     */
    public void mouseMove(MouseEvent e) {
        // Any move after a press counts as a drag, so a click with slight motion does not toggle
        // the palette.
        if (pressed) {
            dragging = true;
        }

        //We only allow dragging pinned / expanded palettes.
        if(dragging && pinnedOrExpanded) {
            if ((palette.dockSide == SWT.BOTTOM) || (palette.dockSide == SWT.TOP)) {
                // The integer division runs before Math.round, so the delta is truncated toward
                // zero to a multiple of 10: 27 gives 20, -27 gives -20 and 9 gives 0.
                int dx = Math.round((e.y - startY) / 10) * 10;
                if (palette.dockSide == SWT.BOTTOM) { // invert direction.
                    dx = -dx;
                }

                palette.setSize(-1, palette.size.y + dx);
            } else {
                int dx = Math.round((e.x - startX) / 10) * 10;
                if(palette.dockSide == SWT.RIGHT) { // invert direction.
                    dx = -dx;
                }

                palette.setSize(palette.size.x + dx, -1);
            }

            // Redraw is suspended during layout to avoid partial paints, and update() then flushes
            // the pending paint so the new size shows while dragging.
            palette.container.getParent().setRedraw(false);
            palette.container.getParent().layout();
            palette.container.getParent().setRedraw(true);
            palette.container.getParent().update();
        }
    }

    /**
     * Drag end. Click-release behaves like a single-click operation.
     */
    public void mouseUp(MouseEvent e) {
        // Only a motionless left-button release on the sash button toggles the state.
        if(!dragging && e.button == 1 && e.widget == palette.sashButton) {
            if (palette.isInState(PanelState.COLLAPSED)) {
                //If collapsed, then pop-open the palette
                palette.applyState(PanelState.PINNED_OPEN);

            } else if (palette.isInState(PanelState.PINNED_OPEN) || palette.isInState(PanelState.EXPANDED)) {
                //Otherwise disable pinned / expanded states to auto-close the palette.
                palette.applyState(PanelState.COLLAPSED);
            }

            palette.savedState = palette.state; //sync the saved state for subsequent operations
            
            palette.updateSashes(); // we have to update the sash buttons / sash areas.
        }

        // The flags are reset on every release, whatever the button, so the next press starts
        // fresh.
        dragging = false;
        pinnedOrExpanded = false;
        pressed = false;
    }
    
}
