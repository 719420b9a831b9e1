/*
 * Base of the simulation action commands: it keeps the action, the running thread and an abstract
 * refresh. getLook forwards to getGraphicalLook, which returns null here.
 */
package com.synezo.evc.igu.Commands.events;

import com.synezo.evc.model.events.EventAction;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import org.eclipse.gef.commands.Command;

/**
 * Command running one action of an event during the simulation, inside the thread that runs the
 * event (null when run directly, as for page load events).
 */
public abstract class ActionCommand extends Command {

	protected EventAction eventAction;
	/** The action, for the commands that keep it under this name. */
	protected EventAction event;
	protected EventRunnerThread eventRunnerThread;

	public ActionCommand(EventRunnerThread eventRunnerThread) {
		this.eventRunnerThread = eventRunnerThread;
	}

	/** Refreshes the elements the action changed. */
	public abstract void refresh();

	/** The element the action refers to. */
	public GraphicalLook getGraphicalLook() {
		return null;
	}

	/**
	 * Subclasses override getGraphicalLook only; this alias follows it.
	 */
	public GraphicalLook getLook() {
		return getGraphicalLook();
	}
}
