/*
 * Sends the simulation to the action's screen when the action is a ScreenNavigationEvent, and back
 * otherwise, then refreshes the whole runtime view.
 */
package com.synezo.evc.igu.Commands.events;

import com.synezo.evc.model.events.EventAction;
import com.synezo.evc.model.events.ScreenNavigationEvent;
import com.synezo.evc.runtimeinfo.RuntimeInfo;

/**
 * Runs a navigation action of the simulation: shows the target screen, or goes back to the
 * previous one.
 */
public class NavigationCommand extends ActionCommand {

	public NavigationCommand(EventAction action, EventRunnerThread thread) {
		super(thread);
		this.event = action;
	}

	/**
	 * Navigation can't be reverted; a GEF CompoundCommand holding this command reports canUndo
	 * false.
	 */
	@Override
	public boolean canUndo() {
		return false;
	}

	@Override
	public void execute() {
		if (event instanceof ScreenNavigationEvent) {
			RuntimeInfo.navigateTo(((ScreenNavigationEvent) event).getScreen());
		} else {
			RuntimeInfo.goBack();
		}
		refresh();
	}

	@Override
	public void refresh() {
		RuntimeInfo.refresh();
	}
}
