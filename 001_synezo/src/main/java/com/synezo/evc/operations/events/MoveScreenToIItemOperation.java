/*
 * Links a Screen, given as this operation's model, to an item chosen as a parameter, so the item
 * navigates to that screen, and can reverse and reapply the link. checkParameters first resolves
 * the chosen item to the model that should carry the event. It then either replaces that model's
 * first NavigationEvent with a new ScreenNavigationEvent or adds a new ON_CLICK case holding one.
 * getKind and getFlags reverse and reapply that change from the state checkParameters saved, so
 * they need it to run first. getRelatedModels and getTargetModel expose the resolved target.
 */
package com.synezo.evc.operations.events;

import com.synezo.evc.model.actions.Cell;
import com.synezo.evc.model.actions.ItemContainer;
import com.synezo.evc.model.actions.ItemGroup;
import com.synezo.evc.model.actions.ItemTabGroup;
import com.synezo.evc.model.actions.Screen;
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

public class MoveScreenToIItemOperation extends Operation {

	/**
	 * The resolved item that receives the navigation; null until checkParameters runs.
	 */
	AbstractModel target;
	AbstractModel itemModel;

	private EVCProjectModel project;
	private EventCase eventCase;
	private EventAction screenAction;
	private NavigationEvent navigationEvent;
	private Screen screen;

	public MoveScreenToIItemOperation(AbstractModel paramModel) {
		super(paramModel);

		// The constructor's model must be a Screen; anything else fails with ClassCastException.
		screen = (Screen) paramModel;
	}

	@Override
	public int getStatus() {
		return 7;
	}

	@Override
	public List<OperationParameter> getExtraModels() {
		List<OperationParameter> extraArguments = new ArrayList<OperationParameter>();

		// One required, single-select parameter of type GraphicalLook.
		addParameter(extraArguments, "", GraphicalLook.class, "", true, false);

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
		target = (AbstractModel) paramsList.get(0).getValue();

		// Redirects a drop on an ItemGroup whose parent is an ItemContainer. Under an ItemTabGroup
		// the target becomes that group's tab. Under any other container the container itself
		// becomes the target, unless it is a Cell or the group is main. For example, a non-main
		// group inside a plain ItemContainer resolves to that container, while a group inside a
		// Cell stays as it is.
		if ((target instanceof ItemGroup)
				&& (((ItemGroup) target).getParent() instanceof ItemContainer))
			if (((ItemGroup) target).getParent() instanceof ItemTabGroup)
				target = ((ItemTabGroup) ((ItemGroup) target).getParent())
						.getTab();
			else if (!(((ItemGroup) target).getParent() instanceof Cell)
					&& !((ItemGroup) target).isMain())
				target = ((ItemGroup) target).getParent();

		// The resolved target is cast to GraphicalLook to find its project, so it must be one.
		project = Utils.getProjectFromGraphicalLook((GraphicalLook) target);

		// Targets that do not fire events only get the refresh notifications below.
		if (target.isEventFirer()) {
			navigationEvent = findNavigationEvent();

			// Replace path: the first NavigationEvent gives way to a new screen action in its case
			// block.
			if (navigationEvent != null) {

				redirectToScreen(navigationEvent, screen);
				target.firePropertyChange("modifyAction", navigationEvent,
						screenAction);
			} else {
				// New-case path: a fresh case whose first block holds the action is added to
				// ON_CLICK.
				Event evt = target.getEventFirer()
						.getEvent(EventType.ON_CLICK);
				screenAction = new ScreenNavigationEvent(screen,
						new PopupParameter(), null);
				eventCase = new EventCase();
				((EventCaseBlock) eventCase.getBlocks().get(0))
						.addEventElement(screenAction);
				evt.addCase(eventCase);

				target.firePropertyChange("newCase", null, eventCase);
			}
			project.recalculateAccessibleScreens();
		}

		target.firePropertyChange("_name", null, null);
		target.firePropertyChange("selectItem", null, null);
		project.firePropertyChange("selectEvent", null, null);
		project.firePropertyChange("selected_element", null, target);

		return 0;
	}

	/**
	 * Returns the first NavigationEvent among the target's event actions, or null.
	 */
	private NavigationEvent findNavigationEvent() {
		for (Object action : target.getEventFirer().getEventActions())
			if (action instanceof NavigationEvent)
				return (NavigationEvent) action;

		return null;
	}

	/**
	 * Adds the new action to the old event's case block, then removes the old event, leaving
	 * screenAction set for later reversal.
	 */
	private void redirectToScreen(NavigationEvent event, Screen scr) {
		screenAction = new ScreenNavigationEvent(scr, new PopupParameter(), null);
		event.getParentCaseBlock().addEventElement(screenAction);
		event.remove();
	}

	@Override
	public int getKind() {
		Utils.getProjectFromGraphicalLook((GraphicalLook) target)
				.firePropertyChange("focus_event_tab", null, null);

		if (target.isEventFirer()) {
			// A non-null navigationEvent means an action was replaced; otherwise a new case was
			// created.
			if (navigationEvent != null) {
				screenAction.remove();
				navigationEvent.restore();
				target.firePropertyChange("modifyAction", screenAction,
						navigationEvent);
			} else {
				// The parent event is read before the action is removed, and it is sent with the
				// case in removeCase.
				Event evt = eventCase.getParentEvent();
				screenAction.remove();
				target.firePropertyChange("removeCase", eventCase, evt);
			}
			project.recalculateAccessibleScreens();
		}

		target.firePropertyChange("_name", null, null);
		target.firePropertyChange("selectItem", null, null);
		project.firePropertyChange("selectEvent", null, null);
		project.firePropertyChange("selected_element", null, target);

		return 0;
	}

	@Override
	public int getFlags() {
		Utils.getProjectFromGraphicalLook((GraphicalLook) target)
				.firePropertyChange("focus_event_tab", null, null);

		if (target.isEventFirer()) {
			// Repeats the swap with the saved objects, so no new events are created.
			if (navigationEvent != null) {
				navigationEvent.remove();
				screenAction.restore();
				target.firePropertyChange("modifyAction", navigationEvent,
						screenAction);
			} else {
				screenAction.restore();
				target.firePropertyChange("newCase", null, eventCase);
			}
			project.recalculateAccessibleScreens();
		}

		target.firePropertyChange("_name", null, null);
		target.firePropertyChange("selectItem", null, null);
		project.firePropertyChange("selectEvent", null, null);
		project.firePropertyChange("selected_element", null, target);
		return 0;
	}

	@Override
	public boolean isReadOnly() {
		return true;
	}

	@Override
	public List<AbstractModel> getRelatedModels() {
		// Lists only the resolved target.
		List<AbstractModel> relatedModels = new ArrayList<AbstractModel>();

		relatedModels.add(target);

		return relatedModels;
	}

	@Override
	public AbstractModel getTargetModel() {
		return target;
	}

}
