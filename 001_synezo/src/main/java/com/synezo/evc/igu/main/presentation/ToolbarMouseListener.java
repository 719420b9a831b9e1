/*
 * On a mouse press, clears the owner panel's images and then disposes its image canvases;
 * double-click and release do nothing.
 */
package com.synezo.evc.igu.main.presentation;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

class ToolbarMouseListener implements MouseListener {
    
    final DevicePrototypePanel owner;
    
    ToolbarMouseListener(DevicePrototypePanel owner) {
        this.owner = owner;
    }

    public void mouseDoubleClick(MouseEvent e) {
        
    }

    public void mouseDown(MouseEvent e) {
        DevicePrototypePanel.clearImages(owner);
        DevicePrototypePanel.disposeImageCanvases(owner);
    }

    public void mouseUp(MouseEvent e) {
        
    }
}
