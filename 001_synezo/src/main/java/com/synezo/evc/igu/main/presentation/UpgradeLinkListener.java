/*
 * Listener that, on any event, opens a fixed upgrade web page through FileBrowser's browser
 * launcher.
 */
package com.synezo.evc.igu.main.presentation;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

import com.synezo.util.widgets.FileBrowser;

class UpgradeLinkListener implements Listener
{
	final WelcomePage host;

	UpgradeLinkListener(WelcomePage welcomePage)
	{
		host = welcomePage;
	}

	public void handleEvent(Event event)
	{
		FileBrowser.launchBrowser("http://www.vendor.example/prototyper/upgrade-to-pro");
	}
}
