/*
 * An arrow-cursor tracker that never moves anything and acts only when the button is released.
 */
package com.synezo.evc.igu.gef.generalUtilities.navigationTool.tools;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.SharedCursors;
import org.eclipse.gef.tools.SimpleDragTracker;
import org.eclipse.swt.SWT;

/**
 * Tracker of parts that must not move (locked items, nested groups): a click selects the part
 * under the mouse, a drag does nothing.
 */
public class LockedDragTracker extends SimpleDragTracker {

	public LockedDragTracker() {
		setDefaultCursor(SharedCursors.ARROW);
	}

	@Override
	protected String getCommandName() {
		return "locked";
	}

	@Override
	protected boolean handleButtonUp(int button) {
		// It acts only for button 1 when no drag passed the threshold, so dragging changes
		// nothing. It uses the part under the release point and ignores parts that are not
		// selectable.
		if (button == 1 && !isInState(STATE_DRAG_IN_PROGRESS) && getCurrentViewer() != null) {
			EditPart part = getCurrentViewer().findObjectAt(getLocation());
			if (part != null && part.isSelectable()) {
				// MOD1 (Ctrl, or Command on macOS) adds the part to the selection instead of
				// replacing it.
				if (getCurrentInput().isModKeyDown(SWT.MOD1)) {
					getCurrentViewer().appendSelection(part);
				} else {
					getCurrentViewer().select(part);
				}
			}
		}
		return super.handleButtonUp(button);
	}
}
