/*
 * Mouse listener that reacts only to a press, opening the system browser on the sign-up page built
 * from the Usernote client's root URL; release and double click do nothing.
 */
package com.synezo.evc.igu.dialogs.usernote;

import com.synezo.usernoteclient.UsernoteClient;
import com.synezo.util.widgets.FileBrowser;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

/**
 * "Register now" link of the sign-in dialog: opens the Usernote sign-up page.
 */
class RegisterListener implements MouseListener {
	private final UsernoteSignInDialog dialog;

	RegisterListener(UsernoteSignInDialog dialog) {
		this.dialog = dialog;
	}

	public void mouseUp(MouseEvent e) {
	}

	public void mouseDown(MouseEvent e) {
		// The path is appended with no separator, so the root URL must already end with one.
		FileBrowser.launchBrowser(UsernoteClient.getInstance().getUsernoteRootURL() + "signup.action");
	}

	public void mouseDoubleClick(MouseEvent e) {
	}
}
