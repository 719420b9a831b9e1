package com.synezo.evc.igu.main.presentation;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * Listener that opens a prototype without a preset path.
 *
 */
class ResetSelectionListener2 implements Listener
{
	final WelcomePage host;

	ResetSelectionListener2(WelcomePage welcomePage)
	{
		host = welcomePage;
	}

	/**
	 * Executes an action on event click.
	 * @param event the event
	 */
	public void handleEvent(Event event)
	{
		// The String cast selects the path overload of openPrototype. Null means no preset path.
		PresentationController.getInstance().openPrototype((String) null);
	}
}
