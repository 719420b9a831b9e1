/*
 * Mouse listener that opens the external browser at a fixed blog page as soon as its widget is
 * pressed; the release and double-click events are ignored.
 */
package com.synezo.evc.igu.dialogs.updates;

import com.synezo.util.widgets.FileBrowser;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

class BlogLinkMouseListener implements MouseListener {

        final UpdatesNoticeDialog dialog;
        
        BlogLinkMouseListener(UpdatesNoticeDialog dialog) {
            this.dialog = dialog;
        }
        
        @Override
        public void mouseUp(MouseEvent e) {}   
        
        @Override
        public void mouseDown(MouseEvent e) {
            // Runs on mouse-down rather than mouse-up, so the page opens while the button is still
            // held.
            FileBrowser.launchBrowser("http://blog.acme.example/wireframe-tool-prototyper-5.0/");
        }
        
        @Override
        public void mouseDoubleClick(MouseEvent e) {}    
    }
