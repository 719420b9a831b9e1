/*
 * Opens the Usernote sign-up page in a browser when the register text on the Usernote preference
 * page is pressed; the other mouse events do nothing.
 */
package com.synezo.evc.igu.main;

import com.synezo.usernoteclient.UsernoteClient;
import com.synezo.util.widgets.FileBrowser;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

class SignUpLinkListener implements MouseListener {
	private final UsernotePreferencePage page;
	
	SignUpLinkListener(UsernotePreferencePage page) {
		this.page = page;
	}

	public void mouseUp(MouseEvent e) {
	}

	public void mouseDown(MouseEvent e) {
		// The address is the configured root URL with the sign-up path appended.
		FileBrowser.launchBrowser(UsernoteClient.getInstance().getUsernoteRootURL() + "signup.action");
	}

	public void mouseDoubleClick(MouseEvent e) {
	}
	
}
