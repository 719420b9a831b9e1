/*
 * Pans the canvas. Button down records the viewport's view location, each drag step scrolls to
 * that start minus the mouse delta, and a release before the drag threshold sends an open request
 * to the part.
 */
package com.synezo.evc.igu.gef.generalUtilities.navigationTool;

import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.SharedCursors;
import org.eclipse.gef.tools.SimpleDragTracker;

/**
 * Hand dragging: the container is not moved, the view scrolls with the mouse instead. A click
 * without drag opens the part (as a click does while simulating).
 */
public class ParentDragTracker extends SimpleDragTracker {

	private final EditPart part;
	private Point viewStart;

	public ParentDragTracker(EditPart part) {
		this.part = part;
		setDefaultCursor(SharedCursors.HAND);
	}

	@Override
	protected String getCommandName() {
		return "pan";
	}

	@Override
	protected boolean handleButtonDown(int button) {
		if (getCurrentViewer().getControl() instanceof FigureCanvas) {
			// Only a FigureCanvas control records a start point. Both the drag step and this cast
			// depend on that.
			viewStart = ((FigureCanvas) getCurrentViewer().getControl()).getViewport().getViewLocation().getCopy();
		}
		return super.handleButtonDown(button);
	}

	@Override
	protected boolean handleDragInProgress() {
		if (viewStart != null) {
			// Scrolling against the delta makes the content follow the mouse. A view at 100,50
			// dragged 30 right and 10 down scrolls to 70,40.
			Dimension d = getDragMoveDelta();
			((FigureCanvas) getCurrentViewer().getControl()).scrollTo(viewStart.x - d.width, viewStart.y - d.height);
		}
		return true;
	}

	@Override
	protected boolean handleButtonUp(int button) {
		// STATE_DRAG means the button is down but the drag threshold has not been passed, so only
		// a plain click opens the part. An inactive part is skipped.
		if (isInState(STATE_DRAG) && part.isActive()) {
			part.performRequest(new org.eclipse.gef.Request(org.eclipse.gef.RequestConstants.REQ_OPEN));
		}
		return super.handleButtonUp(button);
	}
}
