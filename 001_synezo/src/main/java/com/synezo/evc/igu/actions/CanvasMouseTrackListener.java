/*
 * Watches the canvas for mouse exits and re-posts each one as an SWT.MouseExit, with no event
 * data, on the FullScreenAction's page bar shell; hover and enter are ignored. The cursor position
 * comes from the default Display, not from the event.
 */
package com.synezo.evc.igu.actions;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.widgets.Display;

class CanvasMouseTrackListener implements MouseTrackListener {
    final FullScreenAction action;

    CanvasMouseTrackListener(FullScreenAction fsa) {
        action = fsa;
    }

    public void mouseHover(MouseEvent e) {
    }

    public void mouseExit(MouseEvent e) {
        // only forward the exit when the cursor really left the full screen shell
        if (!action.pageBarShell.getBounds().contains(Display.getDefault()
                .getCursorLocation())) {
            action.pageBarShell.notifyListeners(SWT.MouseExit, null);
        }
    }

    public void mouseEnter(MouseEvent e) {
    }
}
