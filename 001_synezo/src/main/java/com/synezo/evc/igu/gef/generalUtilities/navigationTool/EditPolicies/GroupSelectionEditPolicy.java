/*
 * Replaces the non-resizable policy's handles with a single move outline, so a selected group is
 * framed with no corner handles.
 */
package com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.handles.MoveHandle;
import org.eclipse.gef.editpolicies.NonResizableEditPolicy;

/**
 * Selection of a group: an outline without corner handles; the group itself is not dragged.
 */
public class GroupSelectionEditPolicy extends NonResizableEditPolicy {

	@Override
	protected List createSelectionHandles() {
		List handles = new ArrayList();
		// No drag tracker is set on this handle, unlike the outline in
		// DefaultNavigationEditPolicy.
		handles.add(new MoveHandle((GraphicalEditPart) getHost()));
		return handles;
	}
}
