/*
 * Builds the selection handles of a resizable item: one move outline, plus a navigation handle for
 * each entry in DIRECTIONS that the resize directions fully cover. Subclasses limit the handles
 * just by calling setResizeDirections.
 */
package com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.PositionConstants;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.handles.MoveHandle;
import org.eclipse.gef.editpolicies.ResizableEditPolicy;

/**
 * Selection of an item of a free layout: a move outline and navigation handles on the sides and
 * corners the item can be resized through.
 */
public class DefaultNavigationEditPolicy extends ResizableEditPolicy {

	private static final int[] DIRECTIONS = { PositionConstants.NORTH, PositionConstants.SOUTH,
			PositionConstants.EAST, PositionConstants.WEST, PositionConstants.NORTH_EAST,
			PositionConstants.NORTH_WEST, PositionConstants.SOUTH_EAST, PositionConstants.SOUTH_WEST };

	@Override
	protected List createSelectionHandles() {
		List handles = new ArrayList();
		GraphicalEditPart host = (GraphicalEditPart) getHost();
		MoveHandle move = new MoveHandle(host);
		// The outline uses the host's own tracker only when dragging is allowed, so a press on it
		// then acts like a press on the item.
		if (isDragAllowed()) {
			move.setDragTracker(getDragTracker());
		}
		handles.add(move);
		for (int direction : DIRECTIONS) {
			// Every bit of the direction must be set. With EAST_WEST only the EAST and WEST
			// handles pass, since each corner also needs NORTH or SOUTH.
			if ((getResizeDirections() & direction) == direction) {
				handles.add(new NavigationHandle(host, direction));
			}
		}
		return handles;
	}

	private org.eclipse.gef.DragTracker getDragTracker() {
		return getHost().getDragTracker(null);
	}
}
