/*
 * Passes the event thread and the block's executed commands to RefreshCommandsRunnable and adds no
 * behaviour of its own.
 */
package com.synezo.evc.igu.Commands.events;

import java.util.List;

/**
 * Before focusing an element, refreshes what the block's actions changed so far, so the element
 * to focus is shown.
 */
class FocusActionRunnable extends RefreshCommandsRunnable {

	FocusActionRunnable(EventRunnerThread thread, List commands) {
		super(thread, commands);
	}
}
