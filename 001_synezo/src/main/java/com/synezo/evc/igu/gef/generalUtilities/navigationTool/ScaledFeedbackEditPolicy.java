package com.synezo.evc.igu.gef.generalUtilities.navigationTool;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.Request;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;

/**
 * EditPolicy that shows no selection, source or target feedback and uses the
 * scaled feedback layer.
 */
class ScaledFeedbackEditPolicy extends NonResizableEditPolicy {
	final ContainerComponentPolicy editPart;

	/**
	 * @param editPart
	 *            the owning policy
	 */
	ScaledFeedbackEditPolicy(ContainerComponentPolicy editPart) {
		this.editPart = editPart;
	}

	/**
	 * Returns the scaled feedback layer.
	 * 
	 * @see org.eclipse.gef.editpolicies.NonResizableEditPolicy#getFeedbackLayer()
	 */
	@Override
	protected IFigure getFeedbackLayer() {
		// Feedback goes on the scaled layer, so it follows the viewer zoom.
		return getLayer(LayerConstants.SCALED_FEEDBACK_LAYER);
	}

	/**
	 * Empty overrides keep drag feedback off the source part.
	 */
	@Override
	public void showSourceFeedback(Request request) {
	}

	/**
	 * Ignoring selection changes means no selection handles are drawn.
	 */
	@Override
	protected void setSelectedState(int state) {
	}
	

	public void showTargetFeedback(Request request) {
	}
}
