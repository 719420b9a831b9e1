/*
 * Listener that, on any event, opens the prototype at a fixed index of WelcomePage's static
 * recent-files list through the shared PresentationController.
 */
package com.synezo.evc.igu.main.presentation;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class ItemSelectListener implements Listener
{
	final WelcomePage host;
	private int index;

	public ItemSelectListener(WelcomePage welcomePage, int i)
	{
		host = welcomePage;
		index = i;
	}

	public void handleEvent(Event event)
	{
		PresentationController.getInstance().openPrototype(WelcomePage.recentFiles.get(index));
	}
}
