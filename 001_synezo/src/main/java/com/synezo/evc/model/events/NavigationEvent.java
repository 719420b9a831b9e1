/*
 * Base of the navigation actions; passes no target element to EventAction.
 */
package com.synezo.evc.model.events;

/**
 * An action that leaves the current screen; the actions after it do not run.
 */
public abstract class NavigationEvent extends EventAction {

	protected NavigationEvent() {
		super(null);
	}
}
