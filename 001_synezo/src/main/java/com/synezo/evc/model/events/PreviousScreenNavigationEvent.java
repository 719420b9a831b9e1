/*
 * Carries no data; it is saved only by its type and rebuilt with no arguments.
 */
package com.synezo.evc.model.events;

/**
 * Goes back to the previously shown screen.
 */
public class PreviousScreenNavigationEvent extends NavigationEvent {

	@Override
	public EventActionType getType() {
		return EventActionType.NAVIGATE_PREVIOUS;
	}
}
