/*
 * Sets, from a single screen choice, where an item navigates when clicked, and can reverse and
 * reapply that. getExtraModels offers the current project's screens as options and preselects the
 * screen of the item's first ScreenNavigationEvent if it has one. checkParameters then replaces
 * the item's first NavigationEvent with a ScreenNavigationEvent to the chosen screen. When there
 * is none, it appends a new ON_CLICK case holding one. getKind and getFlags reverse and reapply
 * that change using the state checkParameters stored, so they depend on it having run.
 */
package com.synezo.evc.operations.events;

import com.synezo.evc.igu.main.tips.TipInfo;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.actions.TabbedBox;
import com.synezo.evc.model.events.Event;
import com.synezo.evc.model.events.EventAction;
import com.synezo.evc.model.events.EventCase;
import com.synezo.evc.model.events.EventCaseBlock;
import com.synezo.evc.model.events.NavigationEvent;
import com.synezo.evc.model.events.ScreenNavigationEvent;
import com.synezo.evc.model.events.popup.PopupParameter;
import com.synezo.evc.model.projects.EVCProjectManagerModel;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.prototyper.api.ui.event.EventType;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.datamanage.Utils;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

public class NewQuickEventOperation extends Operation {

	protected ResourceBundle parameterBundle;
	protected ResourceBundle operationBundle;
	/**
	 * The item the events go on: the constructor's model, or its selected tab when that model is a
	 * TabbedBox.
	 */
	private AbstractModel model4;
	private EVCProjectModel project;
	private List<Event> events = new ArrayList<Event>();

	private EventAction screenAction;
	private EventCase eventCase;
	/**
	 * Null after checkParameters when a new case was created; otherwise the replaced event that
	 * getKind restores.
	 */
	private NavigationEvent navigationEvent;

	public NewQuickEventOperation(AbstractModel paramModel) {
		super(paramModel);
		this.model4 = paramModel;

		if (paramModel instanceof TabbedBox)
			this.model4 = ((TabbedBox) paramModel).getTabSelected();

		// Labels and help text come from the Parameters and Operations bundles in the current
		// SXDLocale; a missing key throws MissingResourceException.
		parameterBundle = ResourceBundle.getBundle("locale.Parameters",
				SXDLocale.getCurrent());
		operationBundle = ResourceBundle.getBundle("locale.Operations",
				SXDLocale.getCurrent());
	}

	@Override
	public String getDescription() {
		return "quickEvents";
	}

	@Override
	public int getStatus() {
		return 42;
	}

	@Override
	public String getHelpText() {
		return operationBundle.getString("newQuickEventDescription");
	}

	@Override
	public List<OperationParameter> getExtraModels() {
		List<OperationParameter> extraArguments = new ArrayList<OperationParameter>();

		// A single required, single-select parameter whose label comes from the screen key.
		addParameter(extraArguments, parameterBundle.getString("screen"), // label
				String.class, "", true, false);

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
		// The options are the screens of the manager's current project.
		parameter.setOptions(EVCProjectManagerModel.getEvcProjectManagerModel()
				.getCurrentProject().getScreens());

		// preselect the screen of an existing screen navigation
		ScreenNavigationEvent evt = findScreenNavigation();
		// The empty default is replaced by the existing target screen, so that screen starts
		// selected.
		if (evt != null)
			parameter.setValue(evt.getScreen());

		arguments.add(parameter);
	}

	/**
	 * Matches ScreenNavigationEvent only, unlike findNavigationEvent, and returns the first hit or
	 * null.
	 */
	private ScreenNavigationEvent findScreenNavigation() {
		for (Object action : model4.getEventFirer().getEventActions())
			if (action instanceof ScreenNavigationEvent)
				return (ScreenNavigationEvent) action;
		return null;
	}

	@Override
	public int checkParameters(List<OperationParameter> paramsList) {
		OperationParameter param = paramsList.get(0);

		project = Utils.getProjectFromGraphicalLook((GraphicalLook) model4);
		// The chosen value is cast to Screen, so it must be one of the offered screen options.
		Screen screenSel = (Screen) param.getValue();

		// Items that fire no events get only the notifications below.
		if (model4.isEventFirer()) {
			navigationEvent = findNavigationEvent();

			// Replace path: the new action is added beside the old event in its case block, and
			// the old event is removed.
			if (navigationEvent != null) {
				redirectToScreen(navigationEvent, screenSel);
				model4.firePropertyChange("modifyAction", navigationEvent,
						screenAction);
			} else {
				// New-case path: a fresh case whose first block holds the action is appended to
				// ON_CLICK.
				Event evt = model4.getEventFirer().getEvent(
						EventType.ON_CLICK);
				screenAction = new ScreenNavigationEvent(screenSel,
						new PopupParameter(), null);
				eventCase = new EventCase();
				((EventCaseBlock) eventCase.getBlocks().get(0))
						.addEventElement(screenAction);
				evt.addCase(eventCase);

				model4.firePropertyChange("newCase", null, eventCase);
			}
			project.recalculateAccessibleScreens();
		}

		model4.firePropertyChange("_name", null, null);
		model4.firePropertyChange("selectEvent", null, null);
		project.firePropertyChange("selectEvent", null, null);
		project.firePropertyChange("selected_element", null, model4);

		return 0;
	}

	/**
	 * Returns the first NavigationEvent among model4's event actions, or null; the result decides
	 * which path checkParameters takes.
	 */
	private NavigationEvent findNavigationEvent() {
		for (Object action : model4.getEventFirer().getEventActions())
			if (action instanceof NavigationEvent)
				return (NavigationEvent) action;

		return null;
	}

	private void redirectToScreen(NavigationEvent event, Screen scr) {
		screenAction = new ScreenNavigationEvent(scr, new PopupParameter(), null);
		event.getParentCaseBlock().addEventElement(screenAction);
		event.remove();
	}

	@Override
	public int getKind() {
		Utils.getProjectFromGraphicalLook((GraphicalLook) model4).firePropertyChange(
				"focus_event_tab", null, null);

		if (model4.isEventFirer()) {
			// Reverses the replace path by removing the new action and restoring the old event.
			if (navigationEvent != null) {
				screenAction.remove();
				navigationEvent.restore();
				model4.firePropertyChange("modifyAction", screenAction,
						navigationEvent);
			} else {
				// Read before the action is removed, then passed with the case in removeCase.
				Event evt = eventCase.getParentEvent();
				screenAction.remove();
				model4.firePropertyChange("removeCase", eventCase, evt);
			}
			project.recalculateAccessibleScreens();
		}

		events.clear();
		model4.firePropertyChange("_name", null, null);
		model4.firePropertyChange("selectEvent", null, null);
		project.firePropertyChange("selected_element", null, model4);

		return 0;
	}

	@Override
	public int getFlags() {
		Utils.getProjectFromGraphicalLook((GraphicalLook) model4).firePropertyChange(
				"focus_event_tab", null, null);

		if (model4.isEventFirer()) {
			// Reapplies the saved change in the other direction without creating new events.
			if (navigationEvent != null) {
				navigationEvent.remove();
				screenAction.restore();
				model4.firePropertyChange("modifyAction", navigationEvent,
						screenAction);
			} else {
				screenAction.restore();
				model4.firePropertyChange("newCase", null, eventCase);
			}
			project.recalculateAccessibleScreens();
		}

		model4.firePropertyChange("_name", null, null);
		model4.firePropertyChange("selectEvent", null, null);
		project.firePropertyChange("selectEvent", null, null);
		project.firePropertyChange("selected_element", null, model4);

		return 0;
	}

	@Override
	public boolean isReadOnly() {
		return true;
	}

	@Override
	public boolean isBlocking() {
		return true;
	}

	@Override
	public TipInfo getTip() {
		return TipInfo.TIP_DRAGNDROP;
	}

}
