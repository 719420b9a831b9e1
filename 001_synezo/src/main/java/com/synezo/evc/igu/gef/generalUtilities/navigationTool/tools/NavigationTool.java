/*
 * A left release sends an open request carrying the mouse location to the part under the mouse,
 * then runs click events. A double click runs double-click events instead. Events come from the
 * nearest ancestor model that has actions for them, and run only while simulating with a runtime
 * state present. Each mouse move recomputes the cursor through the same ancestor search.
 */
package com.synezo.evc.igu.gef.generalUtilities.navigationTool.tools;

import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.model.events.Event;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.prototyper.api.ui.event.EventType;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.SharedCursors;
import org.eclipse.gef.requests.SelectionRequest;
import org.eclipse.gef.tools.AbstractTool;
import org.eclipse.swt.graphics.Cursor;

/**
 * Tool of the simulation and of page maps: a click opens the part under the mouse at its location
 * (check boxes toggle, fields take typing or a choice); while simulating it also runs the click
 * events of the nearest element that has some, and a double click its double click events.
 * Elements with click events show the hand cursor.
 */
public class NavigationTool extends AbstractTool {

	public NavigationTool() {
		setDefaultCursor(SharedCursors.ARROW);
	}

	@Override
	protected String getCommandName() {
		return "navigate";
	}

	@Override
	public void deactivate() {
		// Clears the running flag that runEvents sets, so leaving the tool ends the running state.
		RuntimeInfo.running = false;
		super.deactivate();
	}

	@Override
	protected boolean handleButtonUp(int button) {
		if (button == 1) {
			EditPart part = partUnderMouse();
			if (part != null) {
				SelectionRequest open = new SelectionRequest();
				open.setType(RequestConstants.REQ_OPEN);
				open.setLocation(getLocation());
				part.performRequest(open);
			}
			// This runs even with no part under the mouse; findEventModel then finds nothing and
			// no event runs.
			runEvents(EventType.ON_CLICK);
		}
		return true;
	}

	@Override
	protected boolean handleDoubleClick(int button) {
		if (button == 1) {
			runEvents(EventType.ON_DOUBLE_CLICK);
		}
		return true;
	}

	@Override
	protected boolean handleMove() {
		refreshCursor();
		return true;
	}

	@Override
	protected Cursor calculateCursor() {
		// This walks the part chain on every mouse move, because handleMove refreshes the cursor.
		return findEventModel(EventType.ON_CLICK) != null ? SharedCursors.HAND : super.calculateCursor();
	}

	private EditPart partUnderMouse() {
		return getCurrentViewer() == null ? null : getCurrentViewer().findObjectAt(getLocation());
	}

	/** The nearest model from the part under the mouse up that has actions for the event. */
	private AbstractModel findEventModel(EventType type) {
		for (EditPart p = partUnderMouse(); p != null; p = p.getParent()) {
			if (p.getModel() instanceof AbstractModel) {
				AbstractModel model = (AbstractModel) p.getModel();
				// isEventFirer is checked before getEventFirer is used.
				if (model.isEventFirer() && model.getEventFirer().hasEventActions(type)) {
					return model;
				}
			}
		}
		return null;
	}

	/** Events run only while simulating; the simulation then counts as running. */
	private void runEvents(EventType type) {
		AbstractModel model = findEventModel(type);
		if (model != null && EditPartUtils.isSimulating() && RuntimeInfo.getRuntimeState() != null) {
			RuntimeInfo.running = true;
			List<Event> events = new ArrayList<Event>();
			// Only the one event of the given type runs, wrapped in a single-item list.
			events.add(model.getEventFirer().getEvent(type));
			RuntimeInfo.getRuntimeState().runEvents(events);
		}
	}
}
