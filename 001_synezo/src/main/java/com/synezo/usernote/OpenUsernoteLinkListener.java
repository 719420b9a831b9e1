/*
 * Mouse listener for the link text of UsernoteLinkDialog. A button press launches a browser on the
 * client's Usernote root URL, which is read at click time, and release and double-click are
 * ignored.
 */
package com.synezo.usernote;

import com.synezo.usernoteclient.UsernoteClient;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

import com.synezo.util.widgets.FileBrowser;

class OpenUsernoteLinkListener implements MouseListener {

    final UsernoteLinkDialog owner;

    OpenUsernoteLinkListener(UsernoteLinkDialog dialog) {
        owner = dialog;
    }

    @Override
    public void mouseUp(MouseEvent evt) {
    }

    @Override
    public void mouseDown(MouseEvent arg0) {
        FileBrowser.launchBrowser(UsernoteClient.getInstance().getUsernoteRootURL());
    }

    @Override
    public void mouseDoubleClick(MouseEvent evt) {
    }

}
