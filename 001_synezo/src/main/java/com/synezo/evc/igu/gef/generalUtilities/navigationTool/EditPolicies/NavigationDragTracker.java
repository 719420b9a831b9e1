/*
 * The resize tracker built by each NavigationHandle. updateDrag makes the protected
 * handleDragInProgress step public, so code outside the tool can push the drag forward.
 */
package com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies;

import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.tools.ResizeTracker;

/**
 * Resize tracker of the navigation handles; other tools that forward their drags to it (the zoom
 * tool) update it through {@link #updateDrag()}.
 */
public class NavigationDragTracker extends ResizeTracker {

	public NavigationDragTracker(GraphicalEditPart owner, int direction) {
		super(owner, direction);
	}

	/** Updates the resize feedback to the current mouse location. */
	public void updateDrag() {
		handleDragInProgress();
	}
}
