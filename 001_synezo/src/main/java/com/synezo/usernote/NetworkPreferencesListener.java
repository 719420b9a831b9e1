/*
 * Mouse listener that reacts only to a button press. The press opens the workbench preference
 * dialog on the "org.eclipse.ui.net.NetPreferences" page, and button release and double-click do
 * nothing.
 */
package com.synezo.usernote;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.ui.dialogs.PreferencesUtil;

class NetworkPreferencesListener implements MouseListener {

    final ProxyErrorDialog owner;

    NetworkPreferencesListener(ProxyErrorDialog dialog) {
        owner = dialog;
    }

    @Override
    public void mouseUp(MouseEvent evt) {
    }

    @Override
    public void mouseDown(MouseEvent arg0) {
        PreferencesUtil.createPreferenceDialogOn(null,
                "org.eclipse.ui.net.NetPreferences", null, null).open();
    }

    @Override
    public void mouseDoubleClick(MouseEvent evt) {
    }

}
