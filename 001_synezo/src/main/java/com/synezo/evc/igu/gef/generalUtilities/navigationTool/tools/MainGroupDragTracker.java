/*
 * A marquee tracker that falls back to selecting the main group after a plain click.
 */
package com.synezo.evc.igu.gef.generalUtilities.navigationTool.tools;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.tools.MarqueeDragTracker;

/**
 * A drag on the empty canvas (the main group) selects the items inside the marquee; a click
 * selects the main group, i.e. the screen.
 */
public class MainGroupDragTracker extends MarqueeDragTracker {

	private final EditPart mainGroup;

	public MainGroupDragTracker(EditPart mainGroup) {
		this.mainGroup = mainGroup;
	}

	@Override
	protected boolean handleButtonUp(int button) {
		// The marquee finishes first. If the mouse never passed the drag threshold, its result is
		// replaced by selecting the main group.
		super.handleButtonUp(button);
		if (!movedPastThreshold()) {
			getCurrentViewer().select(mainGroup);
		}
		return true;
	}
}
