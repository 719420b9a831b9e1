package com.synezo.evc.igu.main.presentation;

import org.eclipse.swt.browser.ProgressAdapter;
import org.eclipse.swt.browser.ProgressEvent;

class RefreshOnLoadListener extends ProgressAdapter {

	RefreshOnLoadListener(BannerPanel banner) {
		this.owner = banner;
	}
	/**
	 * The panel frame is loaded and refreshed when the banner is loaded
	 * 
	 * @see org.eclipse.swt.browser.ProgressAdapter#completed(org.eclipse.swt.browser.ProgressEvent)
	 */
	public void completed(ProgressEvent event) {
		// Remove this listener first so the completed event fired by the refresh does not trigger
		// another refresh. The banner is refreshed exactly once.
		BannerPanel.getBrowser(this.owner).removeProgressListener(this);
		BannerPanel.getBrowser(this.owner).refresh();
	}

	final BannerPanel owner;
}
