/*
 * Refreshes every action command in a list, in list order.
 */
package com.synezo.evc.igu.Commands.events;

import java.util.List;

/**
 * Before a dependent action runs, refreshes what the actions executed so far in its block
 * changed.
 */
class CommandListRunnable implements Runnable {

	private final List commands;

	CommandListRunnable(ActionExecutionRunnable execution, List commands) {
		this.commands = commands;
	}

	@Override
	public void run() {
		// Walks a toArray snapshot, so commands added to the list meanwhile wait for a later pass.
		// Every element must be an ActionCommand.
		for (Object command : commands.toArray()) {
			((ActionCommand) command).refresh();
		}
	}
}
