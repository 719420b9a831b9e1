/*
 * Enumerates the event kinds and derives a message key from each constant name; EventTypeCategory
 * maps the same constants onto input groups.
 */
package com.synezo.prototyper.api.ui.event;

/**
 * What an element reacts to. The declaration order is the order the event kinds are offered in.
 */
public enum EventType {
	ON_CLICK, ON_TOGGLE, ON_DOUBLE_CLICK, ON_RIGHT_CLICK, ON_MOUSE_OVER, ON_MOUSE_ENTER, ON_MOUSE_LEAVE,
	ON_CHANGE, ON_FOCUS_IN, ON_FOCUS_OUT, ON_KEY_PRESSED, ON_DRAG, ON_DRAG_END, ON_SWIPE_UP, ON_SWIPE_DOWN,
	ON_SWIPE_LEFT, ON_SWIPE_RIGHT, ON_SWIPE_LEFTUP, ON_SWIPE_LEFTDOWN, ON_SWIPE_RIGHTUP, ON_SWIPE_RIGHTDOWN,
	ON_TAPHOLD, ON_PAGE_LOAD, ON_PAGE_UNLOAD;

	/** Camel case name, e.g. "onDoubleClick" for ON_DOUBLE_CLICK; used as message key. */
	public String getName() {
		StringBuilder b = new StringBuilder();
		// Lower-casing before splitting means only underscores start a new word, and the first
		// part stays lower: ON_SWIPE_LEFTUP gives onSwipeLeftup.
		for (String part : name().toLowerCase().split("_")) {
			b.append(b.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
		}
		return b.toString();
	}
}
