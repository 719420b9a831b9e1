/*
 * Opens the Usernote root URL in the browser when the forgotten-password link is pressed.
 */
package com.synezo.evc.igu.dialogs.usernote;

import com.synezo.usernoteclient.UsernoteClient;
import com.synezo.util.widgets.FileBrowser;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

/**
 * "I forgot my password" link of the sign-in dialog: opens the Usernote site, where the password
 * is recovered.
 */
class ForgotPasswordListener implements MouseListener {
	private final UsernoteSignInDialog dialog;

	ForgotPasswordListener(UsernoteSignInDialog dialog) {
		this.dialog = dialog;
	}

	public void mouseUp(MouseEvent e) {
	}

	public void mouseDown(MouseEvent e) {
		// Acts on the press itself; release and double click do nothing.
		FileBrowser.launchBrowser(UsernoteClient.getInstance().getUsernoteRootURL());
	}

	public void mouseDoubleClick(MouseEvent e) {
	}
}
