package com.synezo.evc.igu.Commands.events;

import java.util.List;

/**
 * Before a delay, refreshes what the block's actions changed so far, so it shows during the wait.
 */
class DelayActionRunnable implements Runnable {

	private final EventRunnerThread thread;
	private final List commands;

	DelayActionRunnable(EventRunnerThread thread, List commands) {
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
