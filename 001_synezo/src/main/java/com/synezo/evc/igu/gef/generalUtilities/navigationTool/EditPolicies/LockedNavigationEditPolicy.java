/*
 * A non-resizable selection with dragging turned off, so a locked item is shown as selected but
 * its outline starts no move.
 */
package com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies;

import org.eclipse.gef.editpolicies.NonResizableEditPolicy;

/**
 * Selection of a locked item: it is shown selected but can be neither moved nor resized.
 */
public class LockedNavigationEditPolicy extends NonResizableEditPolicy {

	public LockedNavigationEditPolicy() {
		setDragAllowed(false);
	}
}
