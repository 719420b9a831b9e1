package com.synezo.evc.igu.actions.events;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.commands.FilledOperationCommand;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.model.events.Event;
import com.synezo.evc.model.events.EventAction;
import com.synezo.evc.model.events.NavigationEvent;
import com.synezo.evc.operations.events.RemoveEventOperation;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.io.File;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.jface.action.Action;

/**
 * Action to remove all events in an element.
 * 
 */
public class RemoveEventsAction extends Action {


	private RemoveEventOperation removeOperation;
	private List<Event> events;
	private AbstractModel model;
	

	/**
	 * Creates a new {@code RemoveEventsAction}.
	 * 
	 * @param model
	 *            The model from which to remove all events.
	 */
	public RemoveEventsAction(AbstractModel model) {
		// hasNoNavigationEvents below calls model.getEventFirer() unconditionally, so the model
		// must have an event firer before the GraphicalLook check runs.
		this.model = model;
		removeOperation = new RemoveEventOperation(model);

		// Text definition (Mandatory)
		boolean noNavigationEvents = hasNoNavigationEvents();
		// Key 0 is used when no NavigationEvent is among the actions, key 1 otherwise.
		if (noNavigationEvents) {
			setText(Messages.get("RemoveEventsAction.0"));
		} else {
			setText(Messages.get("RemoveEventsAction.1"));
		}
		
		ResourceBundle operationsIconsBundle = ResourceBundle.getBundle("locale.OperationsIcons", SXDLocale.getCurrent());
		
		// Image definition (Optional)
		String iconName = operationsIconsBundle.getString(removeOperation.getDescription());
		if (iconName != null) {
			char separator = File.separatorChar;
			setImageDescriptor(EVCPlugin.getImageDescriptor("icons" + separator + "Actions images" + separator + iconName));
		}

		// Only GraphicalLook models get an explicit enabled state. Other models keep the Action
		// default.
		if (this.model instanceof GraphicalLook) {
			if (this.model.isEventFirer() && (this.model.getEventFirer()).hasEventCases()) {
				setEnabled(true);
			} else {
				setEnabled(false);
			}
		}
	}
	
	/**
	 * Localizes a string from 'Operations.properties' file, given the key.
	 * 
	 * @param key
	 *            The given key.
	 * @return The localized string.
	 */
	public static String localize(String key) {
		return ResourceBundle.getBundle("locale.Operations", SXDLocale
				.getCurrent()).getString(key);
	}
	


	/**
	 * Runs the operation.
	 */
	// Don't execute operations directly from here.
	@Override
	public void run() {
		// The removal goes through the edit domain as a command, with the operation's extra models
		// passed along, rather than running the operation directly.
		final List<? extends AbstractModel> extraModels = removeOperation.getExtraModels();
		FilledOperationCommand resizeCommand = new FilledOperationCommand(removeOperation, extraModels);
		Application.editDomain.execute(resizeCommand);
	}
	
	/**
	 * Returns true for an empty action list.
	 */
	private boolean hasNoNavigationEvents() {
		List<EventAction> actions = this.model.getEventFirer().getEventActions();
		
		for (EventAction eventAction : actions) {
			if (eventAction instanceof NavigationEvent)
				return false;
		}
		
		return true;
	}

}
