/*
 * Listener that, on any event, creates the workbench's standard quit action for the active window
 * and runs it at once.
 */
package com.synezo.evc.igu.main.presentation;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;

class QuitListener implements Listener
{
	final WelcomePage host;

	QuitListener(WelcomePage welcomePage)
	{
		host = welcomePage;
	}

	public void handleEvent(Event event)
	{
		ActionFactory.QUIT.create(PlatformUI.getWorkbench().getActiveWorkbenchWindow()).run();
	}
}
