/*
 * Starts inline renaming by asking the first selected part to perform a direct edit request.
 */
package com.synezo.evc.igu.actions;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.jface.action.Action;

/** Rename key of the screens tree: sends a direct edit request to the first selected part. */
public class RenameAction extends Action {
	private final EditPartViewer viewer;

	public RenameAction(EditPartViewer viewer) {
		this.viewer = viewer;
	}

	@Override
	public void run() {
		// Only the first selected part is renamed, and an empty selection does nothing.
		if (!viewer.getSelectedEditParts().isEmpty()) {
			((EditPart) viewer.getSelectedEditParts().get(0)).performRequest(new Request(RequestConstants.REQ_DIRECT_EDIT));
		}
	}
}
