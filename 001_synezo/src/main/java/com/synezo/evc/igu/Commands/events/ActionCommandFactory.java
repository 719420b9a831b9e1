/*
 * Maps an EventAction's type to its ActionCommand subclass and hands each the parts it needs. One
 * shared instance is created eagerly and returned by getInstance.
 */
package com.synezo.evc.igu.Commands.events;

import com.synezo.evc.model.businessLogic.AbstractExpressionItem;
import com.synezo.evc.model.events.EventAction;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalViewer;

/**
 * Builds the command that runs an event action in the simulation.
 */
public class ActionCommandFactory {

	private static final ActionCommandFactory instance = new ActionCommandFactory();

	public static ActionCommandFactory getInstance() {
		return instance;
	}

	/**
	 * @param condition the condition of the action's block
	 * @param look the element whose event runs
	 * @param editPart the edit part of that element
	 * @param eventsDialog whether the event runs for the events dialog
	 * @param thread the thread running the event, null when run directly
	 * @return the command, or null for an action kind that has none
	 */
	public ActionCommand createCommand(EventAction action, AbstractExpressionItem condition, GraphicalLook look,
			EditPart editPart, boolean eventsDialog, EventRunnerThread thread) {
		// Switching on the type throws NullPointerException for a null action or type. For kinds
		// not listed null comes back, and the caller must handle that.
		switch (action.getType()) {
			case ENABLE_ELEMENT:
				return new EnableElementCommand(action, condition, thread);
			case EXEC_ACTION:
				return new ExecEventCommand(action, look, editPart, thread);
			case INSERT_INTO_ELEMENT:
				return new InsertIntoElementCommand(action, look, condition, thread);
			// Both navigation kinds share one command, which tells them apart by whether the
			// action is a ScreenNavigationEvent.
			case NAVIGATE_LINK:
			case NAVIGATE_PREVIOUS:
				return new NavigationCommand(action, thread);
			case NAVIGATE_URL:
				return new OpenUrlCommand(action, condition, thread);
			case SET_FOCUS:
				// Focus needs the edit part, and its viewer must be a GraphicalViewer.
				return new SetFocusCommand(action, (GraphicalViewer) editPart.getViewer(), condition, thread);
			// Hiding an element and setting the active panel share one command.
			case HIDE_ELEMENT:
			case SET_ACTIVE_PANEL:
				return new SetPanelVisibilityCommand(action, condition, thread);
			case SET_VALUE:
				return new SetValueCommand(action, condition, thread);
			default:
				return null;
		}
	}
}
