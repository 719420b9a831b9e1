package com.synezo.evc.igu.main.presentation;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

class VetoCloseListener implements Listener
{
	final WelcomePage host;

	VetoCloseListener(WelcomePage welcomePage)
	{
		host = welcomePage;
	}

	/**
	 * Cancels the event and opens a new prototype.
	 * @param event
	 */
	public void handleEvent(Event event)
	{
		// Clearing doit cancels the event, so a new prototype opens instead of the close going
		// ahead.
		event.doit = false;
		PresentationController.getInstance().openNewPrototype();
	}
}
