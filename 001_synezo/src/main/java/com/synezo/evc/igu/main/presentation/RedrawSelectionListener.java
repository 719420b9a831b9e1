/*
 * On any widget selection, forces an immediate repaint of the given scrolled composite; default
 * selection does nothing.
 */
package com.synezo.evc.igu.main.presentation;

import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class RedrawSelectionListener implements SelectionListener {
    
    final DevicePrototypePanel owner;
    
    private final ScrolledComposite scrolled;
    
    RedrawSelectionListener(DevicePrototypePanel owner, ScrolledComposite scrolled) {
        this.owner = owner;
        this.scrolled = scrolled;
    }
    
    public void widgetDefaultSelected(SelectionEvent e) {
        
    }

    public void widgetSelected(SelectionEvent e) {
        // redraw only marks the area as needing paint; update then paints it before returning,
        // instead of waiting for the event loop.
        scrolled.redraw();
        scrolled.update();
    }
}
