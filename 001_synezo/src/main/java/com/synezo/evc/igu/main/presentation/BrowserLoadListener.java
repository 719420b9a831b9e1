package com.synezo.evc.igu.main.presentation;

import com.synezo.util.widgets.FileBrowser;

import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.ProgressEvent;
import org.eclipse.swt.browser.ProgressListener;
import org.eclipse.ui.PlatformUI;

class BrowserLoadListener implements ProgressListener {
	/**
	 * Customized constructor
	 * 
	 * @param browser Temporary browser
	 */
	BrowserLoadListener(OpenWindowHandler openWindowHandler, Browser browser) {
		this.handler = openWindowHandler;
		this.browser = browser;
	}

	/** 
	 * Designed to open the loaded page in a real web browser
	 * 
	 * @see org.eclipse.swt.browser.ProgressListener#completed(org.eclipse.swt.browser.ProgressEvent)
	 */
	public void completed(ProgressEvent event) {
		// Skip if the browser was already disposed by an earlier completed event, or if the
		// workbench is no longer running.
		if (!browser.isDisposed()
				&& PlatformUI.isWorkbenchRunning()) {
			// Read the URL before dispose, because a disposed browser cannot be queried.
			String url = browser.getUrl();
			browser.dispose();
			FileBrowser.launchBrowser(url);
		}
	}

	/**
	 * Empty activity
	 * 
	 * @see org.eclipse.swt.browser.ProgressListener#changed(org.eclipse.swt.browser.ProgressEvent)
	 */
	public void changed(ProgressEvent event) {
	}
	
	final OpenWindowHandler handler;

	/** The temporary browser where the link is loaded */
	private final Browser browser;
}
