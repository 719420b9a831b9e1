package com.synezo.evc.igu.swtwidgets;

import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;

/**
 * Refreshes the region of the popup shell whenever it is resized.
 */
class ControlResizeListener implements ControlListener {
    final RoundedShell owner;

    ControlResizeListener(RoundedShell owner) {
        this.owner = owner;
    }

    public void controlMoved(ControlEvent arg0) {
    }

    /**
     * This runs after the new size is applied, so the region is rebuilt from the final bounds. A
     * move leaves the shape unchanged and needs no refresh.
     */
    public void controlResized(ControlEvent arg0) {
        // this fires after shell is resized
        RoundedShell.refreshRegion(owner);
    }

}
