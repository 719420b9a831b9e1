/*
 * Groups the ordered cases one element runs for one event type. addCase sets each case's parent,
 * so a case can later remove itself from this event and be restored into it. Actions are flattened
 * case by case and block by block, which drives both hasActions and the target-canvas lookup.
 */
package com.synezo.evc.model.events;

import com.synezo.evc.model.actions.Screen;
import com.synezo.prototyper.api.ui.event.EventType;
import com.synezo.prototyper.api.ui.event.IEvent;
import com.synezo.siteXmlDef.Igu.model.EventFirer;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * What an element does on one kind of event: an ordered list of cases.
 */
public class Event implements IEvent {
	private final EventType type;
	private final EventFirer model;
	private final List<EventCase> cases = new ArrayList<EventCase>();

	public Event(EventType type, EventFirer model) {
		this.type = type;
		this.model = model;
	}

	public EventType getType() {
		return type;
	}

	/** The event firer of the element the event belongs to. */
	public EventFirer getModel() {
		return model;
	}

	public List<EventCase> getCases() {
		return cases;
	}

	public void addCase(EventCase eventCase) {
		addCase(eventCase, cases.size());
	}

	void addCase(EventCase eventCase, int index) {
		// The parent is set before insertion, so the case can find this list again when it is
		// removed.
		eventCase.setParentEvent(this);
		// Clamping lets a restore at a stale position append instead of throwing. For example,
		// index 5 with 2 cases inserts at 2.
		cases.add(Math.min(index, cases.size()), eventCase);
	}

	public boolean hasCases() {
		return !cases.isEmpty();
	}

	public boolean hasActions() {
		return !getEventActions().isEmpty();
	}

	/** The actions of all blocks of all cases, in order. */
	public Vector<EventAction> getEventActions() {
		Vector<EventAction> actions = new Vector<EventAction>();
		for (EventCase eventCase : cases) {
			for (EventCaseBlock block : eventCase.getBlocks()) {
				actions.addAll(block.getEventActions());
			}
		}
		return actions;
	}

	@Override
	public EventType getApiType() {
		return type;
	}

	/** The screen of the first screen navigation of the event, null if none. */
	@Override
	public Screen getApiTargetCanvas() {
		for (EventAction action : getEventActions()) {
			if (action instanceof ScreenNavigationEvent) {
				return ((ScreenNavigationEvent) action).getScreen();
			}
		}
		return null;
	}
}
