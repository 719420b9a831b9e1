/*
 * Reacts to a mouse press by taking the files returned by DevicePrototypePanel.chooseFiles, adding
 * one image canvas per file to the panel's image container, and then laying out the scrolled area
 * again; double-click and release do nothing.
 */
package com.synezo.evc.igu.main.presentation;

import java.io.File;
import java.util.List;

import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

class FileDropMouseListener implements MouseListener {
    
    final DevicePrototypePanel owner;
    
    private final ScrolledComposite scrolled;
    
    FileDropMouseListener(DevicePrototypePanel owner, ScrolledComposite scrolled) {
        this.owner = owner;
        this.scrolled = scrolled;
    }
    
    public void mouseDoubleClick(MouseEvent e) {
        
    }

    public void mouseDown(MouseEvent e) {
        // An empty list adds nothing and leaves the clear button as it was, but the layout steps
        // below still run.
        List<File> files = DevicePrototypePanel.chooseFiles(owner);
        for (File f : files)
            DevicePrototypePanel.addImageCanvas(owner, DevicePrototypePanel.getImageContainer(owner), f);
        
        if (!files.isEmpty()) {
            DevicePrototypePanel.getClearButton(owner).setActive(true);
            DevicePrototypePanel.getClearCanvas(owner).redraw();
        }
        
        // Packing first gives the container its new size, so the scrolled composite and the image
        // section lay out around it.
        DevicePrototypePanel.getImageContainer(owner).pack();
        scrolled.layout();
        DevicePrototypePanel.getImageSection(owner).layout(true, true);
    }

    public void mouseUp(MouseEvent e) {
        
    }
}
