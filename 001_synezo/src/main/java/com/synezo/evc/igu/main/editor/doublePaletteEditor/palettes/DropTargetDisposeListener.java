package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd.DropTarget2;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

/**
 * Dispose listener that clears the given {@link DropTarget2} and removes it
 * from the drop targets of its {@link PaletteContainer2} when the control is disposed.
 */
class DropTargetDisposeListener implements DisposeListener {

    final PaletteContainer2 owner;
    private final DropTarget2 dropTarget;

    DropTargetDisposeListener(PaletteContainer2 owner, DropTarget2 dropTarget) {
        this.owner = owner;
        this.dropTarget = dropTarget;
    }

    /**
     * Clears the drop data first, then removes the target from the container's sash targets, so no
     * stale target stays registered.
     */
    @Override
    public void widgetDisposed(DisposeEvent e) {
        this.dropTarget.clearDropData();
        PaletteContainer2.getSashDropTargets(owner).remove(dropTarget);
    }

}
