/*
 * A non-resizable policy whose selection display and source feedback are empty, so selected groups
 * draw no handles and drags draw no feedback.
 */
package com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies;

import org.eclipse.gef.Request;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;

/**
 * Groups of a simulated page show no selection.
 */
public class SimulationSelectionEditPolicy extends NonResizableEditPolicy {

	@Override
	protected void showSelection() {
	}

	@Override
	public void showSourceFeedback(Request request) {
	}
}
