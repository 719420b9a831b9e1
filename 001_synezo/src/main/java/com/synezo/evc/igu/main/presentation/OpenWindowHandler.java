package com.synezo.evc.igu.main.presentation;

import com.synezo.evc.igu.main.Application;

import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.OpenWindowListener;
import org.eclipse.swt.browser.ProgressListener;
import org.eclipse.swt.browser.WindowEvent;

/**
 * Sends popup links from the banner browser to the system web browser through a hidden browser.
 */
class OpenWindowHandler implements OpenWindowListener {
	/** 
	 * Customized constructor
	 * @param bannerPanel 
	 */
	OpenWindowHandler(BannerPanel bannerPanel) {
		this.owner = bannerPanel;
	}

	/**
	 * Handles the opening of popup links when the user clicks on a link.
	 * Launches the default web browser with the linked experience.
	 * 
	 * @see org.eclipse.swt.browser.OpenWindowListener#open(org.eclipse.swt.browser.WindowEvent)
	 */
	public void open(WindowEvent event) {
		// Creates a temporary browser that will be closed afterwards
		Browser browser = new Browser(Application.getActiveShell(),
				SWT.NONE);
		// The hidden browser is handed to the event, so the popup loads there instead of in a new
		// window. BrowserLoadListener then passes its URL outward.
		browser.setVisible(false);
		event.browser = browser;
		// Listener to know when the page has been completely loaded
		ProgressListener listener = new BrowserLoadListener(this, browser);
		// Register it to react to progress event over the temporary browser
		browser.addProgressListener(listener);
	}

	final BannerPanel owner;
}
