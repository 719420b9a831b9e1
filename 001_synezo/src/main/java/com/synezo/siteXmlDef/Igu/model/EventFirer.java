/*
 * Holds the events of one GraphicalLook, at most one per EventType, and creates them on demand
 * through getEvent. The query methods scan the list on every call and cache nothing, so they
 * always reflect the current events and actions.
 */
package com.synezo.siteXmlDef.Igu.model;

import com.synezo.evc.model.events.Event;
import com.synezo.evc.model.events.EventAction;
import com.synezo.prototyper.api.ui.event.EventType;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Events (one per event type) fired by a graphical element.
 */
public class EventFirer {

	private final GraphicalLook item;

	private final List<Event> events = new ArrayList<Event>();

	public EventFirer(GraphicalLook item) {
		this.item = item;
	}

	public GraphicalLook getItem() {
		return item;
	}

	public List<Event> getEvents() {
		return events;
	}

	/**
	 * The event of the given type; it is created when the element has none yet.
	 */
	public Event getEvent(EventType type) {
		for (Event event : events) {
			if (event.getType() == type) {
				return event;
			}
		}
		// The new event is kept, so even a read-only query adds an empty event of that type.
		// Calling getEvent(t) twice returns the same object.
		Event event = new Event(type, this);
		events.add(event);
		return event;
	}

	@SuppressWarnings("unchecked")
	public Vector<EventAction> getEventActions() {
		Vector<EventAction> actions = new Vector<EventAction>();
		for (Event event : events) {
			// The double cast retypes the returned list as List<EventAction>, and the unchecked
			// warning is suppressed above.
			actions.addAll((List<EventAction>) (List<?>) event.getEventActions());
		}
		return actions;
	}

	public boolean hasEventActions() {
		// True when at least one event has at least one action.
		return !getEventActions().isEmpty();
	}

	public boolean hasEventActions(EventType type) {
		for (Event event : events) {
			// Only an event of exactly that type that also has actions counts.
			if (event.getType() == type && event.hasActions()) {
				return true;
			}
		}
		return false;
	}

	public boolean hasEventCases() {
		for (Event event : events) {
			if (event.hasCases()) {
				return true;
			}
		}
		return false;
	}
}
