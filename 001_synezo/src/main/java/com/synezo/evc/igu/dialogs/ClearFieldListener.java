package com.synezo.evc.igu.dialogs;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

class ClearFieldListener implements MouseListener {
    
    final CommentAttachmentComposite owner;

    ClearFieldListener(CommentAttachmentComposite composite) {
        super();
        owner = composite;
    }

    public void mouseUp(MouseEvent e) {
        // An empty value hides and excludes the comment link; path is then forced to "" as well.
        owner.setValue("");
        owner.path = "";
        owner.fileNameLabel.redraw();
        owner.removeIcon.setVisible(false);
        CommentAttachmentComposite.getCommentLabel(owner).setVisible(false);
        // Relayout so the hidden clear button and comment label release their space.
        owner.layout(true, true);
    }

    public void mouseDoubleClick(MouseEvent e) {
    }

    public void mouseDown(MouseEvent e) {
    }

}
