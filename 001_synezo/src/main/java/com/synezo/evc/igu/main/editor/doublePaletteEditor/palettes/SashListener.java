/*
 * Listener fixed to one sash of a PaletteContainer2. On every event it receives, it asks the
 * container to repaint that sash with its gradient background.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Sash;

/**
 * Listener that reapplies the gradient background on a sash.
 */
class SashListener implements Listener {
    final PaletteContainer2 owner;
    private final Sash sash;

    SashListener(PaletteContainer2 owner, Sash sash) {
        this.owner = owner;
        this.sash = sash;
    }

    @Override
    public void handleEvent(Event e) {
        owner.applyGradientBackground(sash);
    }

}
