package com.synezo.evc.operations.events;

import com.synezo.evc.model.actions.TabbedBox;
import com.synezo.evc.model.events.Event;
import com.synezo.evc.model.events.EventCase;
import com.synezo.evc.model.projects.EVCProjectManagerModel;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.datamanage.Utils;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.List;

/**
 * Operation that removes all the cases of the events of a model.
 */
public class RemoveEventOperation extends Operation {

	private EVCProjectModel project;

	/**
	 * The model
	 */
	AbstractModel targetModel;
	/**
	 * List of removed cases in order to restore them
	 */
	private List<EventCase> removedCases = new ArrayList<EventCase>();

	/**
	 * Constructor.
	 *
	 * @param model the model
	 */
	public RemoveEventOperation(AbstractModel model) {
		super(model);
		this.targetModel = model;
		// Events are read from the tab selected when the operation is built, not from the box
		// itself, and undo acts on that same tab.
		if (model instanceof TabbedBox) {
			this.targetModel = ((TabbedBox) model).getTabSelected();
		}
		// The project is taken once here, so undo fires its events on this project even if another
		// one becomes current later.
		project = EVCProjectManagerModel.getEvcProjectManagerModel().getCurrentProject();
	}

	/*
	 * (non-Javadoc)
	 *
     * @return the operation description
	 */
	@Override
	public String getDescription() {
		return "removeEvent";
	}

	/*
	 * (non-Javadoc)
	 *
	 * @return the operation status
	 */
	@Override
	public int getStatus() {
		return 1;
	}

	/*
	 * (non-Javadoc)
	 *
     * @return an empty list, the operation needs no parameters
	 */
	@Override
	public List getExtraModels() {
		List<OperationParameter> list = new ArrayList<OperationParameter>();
		return list;
    }

    /**
     * Execution of the operation.
     *
     * @param list Parameters to be consumed
     */
    @Override
    public int checkParameters(List<OperationParameter> list) {
    	// targetModel must be a GraphicalLook, otherwise this cast throws before anything is
    	// removed.
    	GraphicalLook graphicalLook = (GraphicalLook) targetModel;
    	Utils.getProjectFromGraphicalLook(graphicalLook).firePropertyChange("focus_event_tab", null, null);
			@SuppressWarnings("unchecked")
				List<Event> events = targetModel.getEventFirer().getEvents();
		 for (Event event : events) {
			 	// The loop runs over a copy, so remove() can change the event's own case list
			 	// without disturbing it.
			 	List<EventCase> cases = new ArrayList<EventCase>();
			 	cases.addAll(event.getCases());
			 	for (EventCase eventCase : cases) {
			 		//be sure to store the removed cases before removing
			 		removedCases.add(eventCase);
			 		//remove the case by calling the method eventCase.remove() to trigger all the changes
			 		//before calling remove, restore() will not work
			 		eventCase.remove();
			 	}
			}
		 project.recalculateAccessibleScreens();
		 targetModel.firePropertyChange("_layout", null, null);
		 targetModel.firePropertyChange("selectEvent", null, null);
		 project.firePropertyChange("selected_element", null, targetModel);
		 // Needs at least one event on the model, since get(0) throws on an empty list.
		 targetModel.firePropertyChange("removeAllCases", null, targetModel.getEventFirer().getEvents().get(0));
        return 0;
    }

    /*
     * (non-Javadoc)
     *
     * Undoes the operation by restoring the removed cases.
     */
    @Override
    public int getKind() {
        // This method performs the undo: it puts back every case stored in removedCases.
        GraphicalLook graphicalLook = (GraphicalLook) targetModel;
        Utils.getProjectFromGraphicalLook(graphicalLook).firePropertyChange("focus_event_tab", null, null);
        // restore from reverse order to be sure that the case order is the
        // correct one
        for (int i = removedCases.size()-1; i >= 0; i--) {
        	removedCases.get(i).restore();
        }
		 targetModel.firePropertyChange("_layout", null, null);
		 targetModel.firePropertyChange("selectEvent", null, null);
		 project.firePropertyChange("selectEvent", null, null);
		 project.firePropertyChange("selected_element", null, targetModel);
		 // As in checkParameters, get(0) requires the model to still have at least one event.
		 targetModel.firePropertyChange("removeAllCases", null, targetModel.getEventFirer().getEvents().get(0));
        return 0;
    }

}
