/*
 * Adds no state or behaviour to ActionCommand; the event thread, null when run directly, goes
 * straight through.
 */
package com.synezo.evc.igu.Commands.events;

/**
 * Action command that depends on the state left by the actions executed before it in its block;
 * those are refreshed before it runs.
 */
public abstract class DependentActionCommand extends ActionCommand {

	public DependentActionCommand(EventRunnerThread eventRunnerThread) {
		super(eventRunnerThread);
	}
}
