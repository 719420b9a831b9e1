/*
 * Makes a clicked item navigate to a chosen Screen, and can reverse and reapply that change. When
 * the item has a NavigationEvent, checkParameters replaces the first one with a new
 * ScreenNavigationEvent in the same case block. When it has none, it adds a new EventCase holding
 * that action to the item's ON_CLICK event. getKind reverses whichever path was taken and getFlags
 * reapplies it, both using the navigationEvent, screenAction, eventCase and project saved by
 * checkParameters, which therefore must run first. After each change they fire name, event and
 * selection notifications.
 */
package com.synezo.evc.operations.events;

import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.actions.TabbedBox;
import com.synezo.evc.model.events.Event;
import com.synezo.evc.model.events.EventAction;
import com.synezo.evc.model.events.EventCase;
import com.synezo.evc.model.events.EventCaseBlock;
import com.synezo.evc.model.events.NavigationEvent;
import com.synezo.evc.model.events.ScreenNavigationEvent;
import com.synezo.evc.model.events.popup.PopupParameter;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.prototyper.api.ui.event.EventType;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.datamanage.Utils;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.List;

public class MoveIItemToScreenOperation extends Operation {

	/**
	 * These fields are filled by checkParameters and read back by getKind and getFlags. A null
	 * navigationEvent marks that a new case was created rather than an action replaced.
	 */
	private EVCProjectModel project;
	private EventAction screenAction;
	private EventCase eventCase;
	private NavigationEvent navigationEvent;
	private Screen targetScreen;

	public MoveIItemToScreenOperation(AbstractModel paramModel) {
		super(paramModel);

		// A TabbedBox is swapped for its selected tab, so the events go on the tab and not on the
		// box.
		if (paramModel instanceof TabbedBox)
			paramModel = ((TabbedBox) paramModel).getTabSelected();

		model = paramModel;

	}

	@Override
	public int getStatus() {
		return 23;
	}

	@Override
	public List<OperationParameter> getExtraModels() {
		List<OperationParameter> extraArguments = new ArrayList<OperationParameter>();

		// One required, single-select parameter of type Screen; checkParameters reads it at index
		// 0.
		addParameter(extraArguments, "", Screen.class, "", true, false);

		return extraArguments;
	}

	private void addParameter(List<OperationParameter> arguments, String name,
			Class type, Object value, boolean required, boolean multiSelection) {
		OperationParameter parameter = new OperationParameter();
		parameter.setName(name);
		parameter.setType(type);
		parameter.setValue(value);
		parameter.setRequired(required);
		parameter.setMultiSelection(multiSelection);

		arguments.add(parameter);
	}

	@Override
	public int checkParameters(List<OperationParameter> paramsList) {
		// Returns -2 before any change when getModel2() is not a GraphicalLook.
		if (!(getModel2() instanceof GraphicalLook))
			return -2;

		Utils.getProjectFromGraphicalLook((GraphicalLook) getModel2())
				.firePropertyChange("focus_event_tab", null, null);

		targetScreen = (Screen) paramsList.get(0).getValue();

		project = Utils.getProjectFromGraphicalLook((GraphicalLook) model);

		// Items that do not fire events get no navigation; only the notifications below are sent.
		if (model.isEventFirer()) {
			// busquem si ja existeix un esdeveniment de navegació
			navigationEvent = findNavigationEvent();

			if (navigationEvent != null) {
				redirectToScreen(navigationEvent, targetScreen);
				model.firePropertyChange("newAction", null, screenAction);
			} else {
				// No navigation yet: the new action goes into the first block of a fresh case,
				// which is appended to ON_CLICK.
				Event evt = model.getEventFirer().getEvent(EventType.ON_CLICK);
				screenAction = new ScreenNavigationEvent(targetScreen,
						new PopupParameter(), null);
				eventCase = new EventCase();
				((EventCaseBlock) eventCase.getBlocks().get(0))
						.addEventElement(screenAction);
				evt.addCase(eventCase);

				model.firePropertyChange("newCase", null, eventCase);
			}
			project.recalculateAccessibleScreens();
		}

		model.firePropertyChange("_name", null, null);
		project.firePropertyChange("selectEvent", null, null);
		project.firePropertyChange("selected_element", null, model);

		return 0;
	}

	/**
	 * Returns the first NavigationEvent among the item's event actions, or null when there is
	 * none.
	 */
	private NavigationEvent findNavigationEvent() {
		for (Object action : model.getEventFirer().getEventActions())
			if (action instanceof NavigationEvent)
				return (NavigationEvent) action;

		return null;
	}

	/**
	 * The new action is added to the old event's case block before the old event is removed, so it
	 * ends up in the block the old one sat in, and screenAction stays set for the later reversal.
	 */
	private void redirectToScreen(NavigationEvent event, Screen scr) {
		screenAction = new ScreenNavigationEvent(scr, new PopupParameter(), null);
		event.getParentCaseBlock().addEventElement(screenAction);
		event.remove();
	}

	@Override
	public int getKind() {
		Utils.getProjectFromGraphicalLook((GraphicalLook) model)
				.firePropertyChange("focus_event_tab", null, null);

		if (model.isEventFirer()) {
			// Replace path: drop the new action and restore the old event, reporting old and new
			// values in swapped order.
			if (navigationEvent != null) {
				screenAction.remove();
				navigationEvent.restore();
				model.firePropertyChange("modifyAction", screenAction,
						navigationEvent);
			} else {
				// New-case path: the parent event is read before the action is removed, and it is
				// passed with the case in the removeCase change.
				Event evt = eventCase.getParentEvent();
				screenAction.remove();
				model.firePropertyChange("removeCase", eventCase, evt);
			}
			project.recalculateAccessibleScreens();
		}

		model.firePropertyChange("_name", null, null);
		model.firePropertyChange("selectItem", null, null);
		project.firePropertyChange("selectEvent", null, null);
		project.firePropertyChange("selected_element", null, model);
		return 0;
	}

	@Override
	public int getFlags() {
		Utils.getProjectFromGraphicalLook((GraphicalLook) model)
				.firePropertyChange("focus_event_tab", null, null);

		if (model.isEventFirer()) {
			// Reapplies the same swap in the opposite direction, reusing the saved objects instead
			// of building new ones.
			if (navigationEvent != null) {
				navigationEvent.remove();
				screenAction.restore();
				model.firePropertyChange("modifyAction", navigationEvent,
						screenAction);
			} else {
				screenAction.restore();
				model.firePropertyChange("newCase", null, eventCase);
			}
			project.recalculateAccessibleScreens();
		}

		model.firePropertyChange("_name", null, null);
		model.firePropertyChange("selectItem", null, null);
		project.firePropertyChange("selectEvent", null, null);
		project.firePropertyChange("selected_element", null, model);
		return 0;
	}

	@Override
	public boolean isReadOnly() {
		return true;
	}
}
