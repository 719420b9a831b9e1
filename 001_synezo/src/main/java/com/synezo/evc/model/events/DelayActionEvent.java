/*
 * Stores only a delay and passes null as its target, so register and unregister never find a list
 * to change.
 */
package com.synezo.evc.model.events;

/**
 * Waits the given number of milliseconds before the next action.
 */
public class DelayActionEvent extends EventAction {
	private Integer delay;

	public DelayActionEvent(Integer delay) {
		super(null);
		this.delay = delay;
	}

	@Override
	public EventActionType getType() {
		return EventActionType.DELAY;
	}

	public Integer getDelay() {
		return delay;
	}
}
