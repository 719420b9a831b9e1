package com.synezo.evc.igu.gef.generalUtilities.navigationTool;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.requests.DirectEditRequest;

/**
 * Starts editing a part in place: the part is selected and receives the direct edit request,
 * whose location is where the edit was asked for.
 */
public class DirectEditTool {

	public DirectEditTool(EditPartViewer viewer, DirectEditRequest request, EditPart target) {
		if (target == null || !target.isActive()) {
			return;
		}
		if (target.isSelectable()) {
			viewer.select(target);
		}
		if (target.understandsRequest(request)) {
			target.performRequest(request);
		}
	}
}
