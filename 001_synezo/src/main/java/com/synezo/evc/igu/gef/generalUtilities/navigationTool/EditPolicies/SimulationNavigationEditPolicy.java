/*
 * A non-resizable policy with every visible effect turned off: no drag, no change of selection
 * state and no drag feedback.
 */
package com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies;

import org.eclipse.gef.Request;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;

/**
 * Items of a simulated page: no selection, no feedback, no moves.
 */
public class SimulationNavigationEditPolicy extends NonResizableEditPolicy {

	public SimulationNavigationEditPolicy() {
		setDragAllowed(false);
	}

	/**
	 * This is left empty, so selecting the part never shows or hides handles.
	 */
	@Override
	protected void setSelectedState(int state) {
	}

	@Override
	public void showSourceFeedback(Request request) {
	}
}
