/*
 * Calls refresh on every action command in the list, each cast from Object, unless the event
 * runner thread reports that it should stop.
 */
package com.synezo.evc.igu.Commands.events;

import java.util.List;

/**
 * Refreshes what the block's actions changed so far (unless the runner stops), so it shows before
 * the next action.
 */
class RefreshCommandsRunnable implements Runnable {

	private final EventRunnerThread thread;
	private final List commands;

	RefreshCommandsRunnable(EventRunnerThread thread, List commands) {
		this.thread = thread;
		this.commands = commands;
	}

	@Override
	public void run() {
		if (thread.shouldStop()) {
			return;
		}
		// The loop walks the array returned by toArray, so a change to the list during a refresh
		// does not disturb it.
		for (Object command : commands.toArray()) {
			((ActionCommand) command).refresh();
		}
	}
}
