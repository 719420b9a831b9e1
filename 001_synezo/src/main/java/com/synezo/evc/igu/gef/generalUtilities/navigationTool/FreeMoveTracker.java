/*
 * An edit part tracker whose isMove always answers true, so a drag always sends a move request and
 * never an add (reparent) request.
 */
package com.synezo.evc.igu.gef.generalUtilities.navigationTool;

import org.eclipse.gef.EditPart;

/**
 * Moves parts of a free layout to any position: the parts are moved, never reparented into
 * another container.
 */
public class FreeMoveTracker extends EditPartTracker {

	public FreeMoveTracker(EditPart sourceEditPart) {
		super(sourceEditPart);
	}

	@Override
	protected boolean isMove() {
		return true;
	}
}
