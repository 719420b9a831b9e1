/*
 * Moves event cases between graphical elements and gathers events for simulation. cloneEvents and
 * reTargetEvents change which element an event action acts on. removeEventsReferences detaches
 * every case of an element tree and parks the cases in a static map keyed by the element given.
 * restoreEventsReferences must later be called with that same element to reattach them. The other
 * methods flatten element trees through Utils and filter the events found, either by type or by
 * whether they lie inside a row instance.
 */
package com.synezo.util.datamanage;

import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.evc.model.actions.RowInstance;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.events.Event;
import com.synezo.evc.model.events.EventAction;
import com.synezo.evc.model.events.EventCase;
import com.synezo.evc.model.events.EventCaseBlock;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.prototyper.api.ui.event.EventType;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Helpers over the events of the model: copying them with an element, taking them out while the
 * element is removed, and collecting them for a simulation.
 */
public class EventsUtils {

	/** Cases taken out by removeEventsReferences, by the element given, until restored. */
	private static final Map<GraphicalLook, List<EventCase>> REMOVED = new WeakHashMap<GraphicalLook, List<EventCase>>();

	/**
	 * Copies the events of an element and of the elements it holds onto its copy (both hold them
	 * in the same order). Actions on elements of the original act on the matching copies.
	 */
	public static void cloneEvents(GraphicalLook source, GraphicalLook clone) {
		List<GraphicalLook> sources = Utils.getGraphicalLookList(source, true);
		List<GraphicalLook> clones = Utils.getGraphicalLookList(clone, true);
		// The two lists are matched by position, and the loop stops at the shorter one, so
		// elements past it get no events.
		for (int i = 0; i < sources.size() && i < clones.size(); i++) {
			GraphicalLook from = sources.get(i);
			GraphicalLook to = clones.get(i);
			if (!from.isEventFirer() || !to.isEventFirer()) {
				continue;
			}
			for (Event event : from.getEventFirer().getEvents()) {
				Event target = to.getEventFirer().getEvent(event.getType());
				for (EventCase eventCase : event.getCases()) {
					EventCase copy = eventCase.getClone();
					target.addCase(copy);
					for (EventCaseBlock block : copy.getBlocks()) {
						for (EventAction action : new ArrayList<EventAction>(block.getEventActions())) {
							// An action on an element inside the copied tree is pointed at the
							// element with the same index in the copy. For example, the third
							// source element maps to the third clone. Actions on elements outside
							// the tree keep their target.
							int k = sources.indexOf(action.getItem());
							if (k >= 0) {
								action.setItem(clones.get(k));
							}
						}
					}
				}
			}
		}
	}

	/** The actions acting on one element act on another one instead. */
	public static void reTargetEvents(GraphicalLook from, GraphicalLook to) {
		for (EventAction action : new ArrayList<EventAction>(from.getTargetEventActions())) {
			action.setItem(to);
		}
	}

	/**
	 * Takes out the events of an element and of the elements it holds (so they stop acting on
	 * other elements) while it is removed; restoreEventsReferences puts them back.
	 */
	public static void removeEventsReferences(GraphicalLook look) {
		List<EventCase> removed = new ArrayList<EventCase>();
		for (GraphicalLook l : Utils.getGraphicalLookList(look, true)) {
			if (l.isEventFirer()) {
				for (Event event : l.getEventFirer().getEvents()) {
					// Every case of every event in the tree is detached and recorded in the order
					// met.
					for (EventCase eventCase : new ArrayList<EventCase>(event.getCases())) {
						eventCase.remove();
						removed.add(eventCase);
					}
				}
			}
		}
		// The list is keyed by the element given, not by each element of its tree, so restoring
		// needs that same element.
		REMOVED.put(look, removed);
	}

	public static void restoreEventsReferences(GraphicalLook look) {
		List<EventCase> removed = REMOVED.remove(look);
		if (removed != null) {
			// Cases go back last-removed first, the reverse of removal. A missing entry, meaning
			// never removed or already restored, does nothing.
			for (int i = removed.size() - 1; i >= 0; i--) {
				removed.get(i).restore();
			}
		}
	}

	/** The events of the given elements. */
	public static List<Event> getEventsFromIItems(List<?> looks) {
		List<Event> events = new ArrayList<Event>();
		for (Object look : looks) {
			// Non-graphical entries and elements that fire no events are skipped. The events keep
			// the order of the given list.
			if (look instanceof GraphicalLook && ((GraphicalLook) look).isEventFirer()) {
				events.addAll(((GraphicalLook) look).getEventFirer().getEvents());
			}
		}
		return events;
	}

	/** The events of all the screens, templates and components of a project and of their elements. */
	public static List<Event> getEventsFromProject(EVCProjectModel project) {
		return getEventsFromIItems(Utils.getProjectIItems(project));
	}

	/**
	 * Keeps, in their order, the events whose type is the given one. The input list is left
	 * unchanged.
	 */
	public static List<Event> eventsByType(List<Event> events, EventType type) {
		List<Event> result = new ArrayList<Event>();
		for (Event event : events) {
			if (event.getType() == type) {
				result.add(event);
			}
		}
		return result;
	}

	/**
	 * The events of a type of a canvas, of its template and of their elements, leaving out the
	 * elements shown in the rows of a data list.
	 */
	public static List<Event> getEventsFromScreenAndTemplate(AbstractCanvas canvas, EventType type) {
		return canvasEvents(canvas, type, false);
	}

	/** The events of a type of the elements shown in the rows of the data lists of a canvas and its template. */
	public static List<Event> getEventsFromScreenAndTemplateInRows(AbstractCanvas canvas, EventType type) {
		return canvasEvents(canvas, type, true);
	}

	private static List<Event> canvasEvents(AbstractCanvas canvas, EventType type, boolean inRows) {
		List<GraphicalLook> looks = new ArrayList<GraphicalLook>();
		// Walks the simulation element list, which includes elements shown only while simulating,
		// of the canvas and, for a screen, of its template.
		for (GraphicalLook look : Utils.getSimulationGraphicalLookList(canvasAndTemplate(canvas, true), true)) {
			// returnItem also matches the element itself, so a row instance counts as in a row.
			// inRows picks which side is kept.
			if ((Utils.returnItem(look, RowInstance.class) != null) == inRows) {
				looks.add(look);
			}
		}
		return eventsByType(getEventsFromIItems(looks), type);
	}

	/** The event actions of the elements of a canvas (and of its template, if asked). */
	public static List<EventAction> getEventActionsFromCanvas(AbstractCanvas canvas, boolean withTemplate) {
		List<EventAction> actions = new ArrayList<EventAction>();
		// Unlike canvasEvents, this walks the plain element list rather than the simulation one.
		for (Event event : getEventsFromIItems(Utils.getGraphicalLookList(canvasAndTemplate(canvas, withTemplate), true))) {
			actions.addAll(event.getEventActions());
		}
		return actions;
	}

	private static List<AbstractCanvas> canvasAndTemplate(AbstractCanvas canvas, boolean withTemplate) {
		List<AbstractCanvas> canvases = new ArrayList<AbstractCanvas>();
		canvases.add(canvas);
		// Only a Screen has a template. Other canvases, and screens without a template, give a
		// one-element list.
		if (withTemplate && canvas instanceof Screen && ((Screen) canvas).getTemplate() != null) {
			canvases.add(((Screen) canvas).getTemplate());
		}
		return canvases;
	}
}
