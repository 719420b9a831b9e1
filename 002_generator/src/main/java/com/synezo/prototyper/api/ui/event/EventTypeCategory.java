/*
 * Input groups for event kinds, with a static switch that assigns each EventType to exactly one of
 * them.
 */
package com.synezo.prototyper.api.ui.event;

/**
 * Groups of event types by the kind of user input (or page life cycle) behind them.
 */
public enum EventTypeCategory {
	MOUSE, KEYBOARD, FORM, DRAG, TOUCH, PAGE;

	/**
	 * Kinds without a case fall to MOUSE: the clicks, toggle, the hover kinds and any constant
	 * added without a case. A null type throws NullPointerException from the switch.
	 */
	public static EventTypeCategory getEventTypeCategory(EventType type) {
		switch (type) {
		case ON_KEY_PRESSED:
			return KEYBOARD;
		case ON_CHANGE:
		case ON_FOCUS_IN:
		case ON_FOCUS_OUT:
			return FORM;
		case ON_DRAG:
		case ON_DRAG_END:
			return DRAG;
		case ON_SWIPE_UP:
		case ON_SWIPE_DOWN:
		case ON_SWIPE_LEFT:
		case ON_SWIPE_RIGHT:
		case ON_SWIPE_LEFTUP:
		case ON_SWIPE_LEFTDOWN:
		case ON_SWIPE_RIGHTUP:
		case ON_SWIPE_RIGHTDOWN:
		case ON_TAPHOLD:
			return TOUCH;
		case ON_PAGE_LOAD:
		case ON_PAGE_UNLOAD:
			return PAGE;
		default:
			return MOUSE;
		}
	}
}
