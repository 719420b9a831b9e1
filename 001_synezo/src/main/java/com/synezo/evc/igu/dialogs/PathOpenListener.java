/*
 * Opens the owner's attachment path through the browser launcher when a mouse button is released.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.util.widgets.BrowserLauncher;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

class PathOpenListener implements MouseListener {
    
    final CommentAttachmentComposite owner;

    PathOpenListener(CommentAttachmentComposite composite) {
        super();
        owner = composite;
    }

    public void mouseDoubleClick(MouseEvent e) {
    }

    public void mouseDown(MouseEvent e) {
    }

    public void mouseUp(MouseEvent e) {
        // Each \.\ in the path becomes one backslash, so C:\docs\.\a.txt opens as C:\docs\a.txt.
        BrowserLauncher.open(CommentAttachmentComposite.getAttachment(owner).getPath().replaceAll("\\\\\\.\\\\", "\\\\"));
    }
}
