/*
 * Passes the event thread and the block's executed commands to RefreshCommandsRunnable and adds no
 * behaviour of its own.
 */
package com.synezo.evc.igu.Commands.events;

import java.util.List;

/**
 * Before a delay, refreshes what the block's actions changed so far, so it shows during the wait.
 */
class DelayActionRunnable extends RefreshCommandsRunnable {

	DelayActionRunnable(EventRunnerThread thread, List commands) {
		super(thread, commands);
	}
}
