/*
 * A resize handle that builds a NavigationDragTracker instead of the standard tracker.
 */
package com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies;

import org.eclipse.gef.DragTracker;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.handles.ResizeHandle;

/**
 * Resize handle of the navigation policies.
 */
public class NavigationHandle extends ResizeHandle {

	/**
	 * The handle's own copy of its direction, read when the tracker is created so the tracker
	 * resizes from the same side.
	 */
	private final int direction;

	public NavigationHandle(GraphicalEditPart owner, int direction) {
		super(owner, direction);
		this.direction = direction;
	}

	@Override
	protected DragTracker createDragTracker() {
		return new NavigationDragTracker(getOwner(), direction);
	}
}
