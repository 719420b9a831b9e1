/*
 * Creates the outline on the first show and moves it over the host again on each later show, so a
 * part that moved gets a matching frame. Hiding detaches the outline and drops the reference, so
 * the next show builds a new one.
 */
package com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.editpolicies.SelectionEditPolicy;

/**
 * Shows the selection of a part that is never moved or resized: a dotted outline on the feedback
 * layer, without handles.
 */
public class SelectionFeedbackEditPolicy extends SelectionEditPolicy {

	private OwnedFigure outline;

	@Override
	protected void showSelection() {
		if (outline == null) {
			outline = new OwnedFigure((GraphicalEditPart) getHost());
			getLayer(LayerConstants.FEEDBACK_LAYER).add(outline);
		}
		outline.follow(getLayer(LayerConstants.FEEDBACK_LAYER));
	}

	@Override
	protected void hideSelection() {
		if (outline != null) {
			IFigure layer = getLayer(LayerConstants.FEEDBACK_LAYER);
			// The outline is removed only while it is still a child of the feedback layer, because
			// draw2d's remove rejects a figure that is not its child.
			if (outline.getParent() == layer) {
				layer.remove(outline);
			}
			outline = null;
		}
	}
}
