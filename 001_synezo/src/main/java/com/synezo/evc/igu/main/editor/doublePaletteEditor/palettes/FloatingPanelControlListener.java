package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;

/**
 * Simple control listener, saves on location and size changes to update positioning.
 */
class FloatingPanelControlListener implements ControlListener {
    final FloatingPanel panel;
    
    FloatingPanelControlListener(FloatingPanel panel)
    {
        this.panel = panel;
    }

    /**
     * Update the size information and request a refresh.
     */
    public void controlResized(ControlEvent e) {
        // The existing size point is updated in place, so holders of panel.size see the new
        // values.
        panel.size.x = panel.shell.getSize().x;
        panel.size.y = panel.shell.getSize().y;
        panel.refreshPalettes("refreshPropertyPanelResized");
    }

    /**
     * Update the location information.
     */
    public void controlMoved(ControlEvent e) {
        // Moving updates the location in place, but only resizing requests a refresh.
        panel.getLocation().x = panel.shell.getLocation().x;
        panel.getLocation().y = panel.shell.getLocation().y;
    }
}
