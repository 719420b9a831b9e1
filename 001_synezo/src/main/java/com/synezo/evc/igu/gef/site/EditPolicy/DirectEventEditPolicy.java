/*
 * Claims open and direct-edit requests for the host part only while the application is simulating,
 * so those requests end at this part instead of going up to its ancestors.
 */
package com.synezo.evc.igu.gef.site.EditPolicy;

import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.editpolicies.GraphicalEditPolicy;

/**
 * Role of a part that takes clicks itself while simulating: open and direct edit requests stop at
 * the host instead of going on to its parents.
 */
public class DirectEventEditPolicy extends GraphicalEditPolicy {

	@Override
	public boolean understandsRequest(Request request) {
		// Outside simulation this answers false for every request, and getTargetEditPart then
		// returns null, so GEF goes on looking for a target further up.
		return EditPartUtils.isSimulating() && (RequestConstants.REQ_OPEN.equals(request.getType())
				|| RequestConstants.REQ_DIRECT_EDIT.equals(request.getType()));
	}

	@Override
	public EditPart getTargetEditPart(Request request) {
		return understandsRequest(request) ? getHost() : null;
	}
}
