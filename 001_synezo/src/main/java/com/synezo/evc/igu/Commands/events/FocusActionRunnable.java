package com.synezo.evc.igu.Commands.events;

import java.util.List;

/**
 * Before focusing an element, refreshes what the block's actions changed so far, so the element
 * to focus is shown.
 */
class FocusActionRunnable implements Runnable {

	private final EventRunnerThread thread;
	private final List commands;

	FocusActionRunnable(EventRunnerThread thread, List commands) {
		this.thread = thread;
		this.commands = commands;
	}

	@Override
	public void run() {
		if (thread.shouldStop()) {
			return;
		}
		for (Object command : commands.toArray()) {
			((ActionCommand) command).refresh();
		}
	}
}
