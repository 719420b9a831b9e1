/*
 * When the popup shell is disposed, this removes it from the ModeManager singleton and releases
 * the shell's clip region, if it has one.
 */
package com.synezo.evc.igu.swtwidgets;

import com.synezo.evc.igu.main.ModeManager;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

class DisposeCleanupListener implements DisposeListener {
    final RoundedShell owner;

    DisposeCleanupListener(RoundedShell owner) {
        this.owner = owner;
    }

    public void widgetDisposed(DisposeEvent de) {
        // unregister the popup and release its clipping region
        ModeManager.getInstance().unregister(owner);

        // The isDisposed check keeps a region that was already released from being disposed a
        // second time.
        if (owner.clipRegion != null && !owner.clipRegion.isDisposed()) {
            owner.clipRegion.dispose();
        }
    }
}
