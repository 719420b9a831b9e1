/*
 * Holds one optional condition and an ordered Vector of actions for a case. Adding an action sets
 * its block, inserts it and registers it with its target model.
 */
package com.synezo.evc.model.events;

import com.synezo.evc.model.businessLogic.AbstractExpressionItem;

import java.util.Vector;

/**
 * Actions of a case run when the condition holds (no condition: always).
 */
public class EventCaseBlock {
	private EventCase parentCase;
	private AbstractExpressionItem condition;
	private final Vector<EventAction> eventActions = new Vector<EventAction>();

	public EventCase getParentCase() {
		return parentCase;
	}

	void setParentCase(EventCase parentCase) {
		this.parentCase = parentCase;
	}

	public AbstractExpressionItem getCondition() {
		return condition;
	}

	public void setCondition(AbstractExpressionItem condition) {
		this.condition = condition;
	}

	public Vector<EventAction> getEventActions() {
		return eventActions;
	}

	public boolean hasEventActions() {
		return !eventActions.isEmpty();
	}

	/** Appends an action; it starts acting on its target. */
	public void addEventElement(EventAction action) {
		addEventElement(action, eventActions.size());
	}

	void addEventElement(EventAction action, int index) {
		action.setParentCaseBlock(this);
		// Clamped to the current size, so index 4 in a block of 2 inserts at 2.
		eventActions.add(Math.min(index, eventActions.size()), action);
		action.register();
	}
}
