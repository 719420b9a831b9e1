/*
 * A deletion tool. It tracks the part under the mouse as its target, builds a delete group request
 * for it, and on a left release asks that part for a command and runs it through the application's
 * edit domain.
 */
package com.synezo.evc.igu.gef.generalUtilities.navigationTool.tools;

import com.synezo.evc.igu.main.Application;

import java.util.Collections;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.SharedCursors;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.gef.tools.TargetingTool;

/**
 * Eraser: a click deletes the item under the mouse.
 */
public class RemoveTool extends TargetingTool {

	public RemoveTool() {
		setDefaultCursor(SharedCursors.CROSS);
	}

	@Override
	protected String getCommandName() {
		return RequestConstants.REQ_DELETE;
	}

	@Override
	protected Request createTargetRequest() {
		return new GroupRequest(RequestConstants.REQ_DELETE);
	}

	@Override
	protected boolean updateTargetUnderMouse() {
		EditPart part = getCurrentViewer() == null ? null : getCurrentViewer().findObjectAt(getLocation());
		// The viewer's contents part is never a target, so the canvas root cannot be erased.
		if (part == getCurrentViewer().getContents()) {
			part = null;
		}
		boolean changed = part != getTargetEditPart();
		setTargetEditPart(part);
		return changed;
	}

	@Override
	protected void updateTargetRequest() {
		GroupRequest request = (GroupRequest) getTargetRequest();
		if (getTargetEditPart() == null) {
			// With no target the request gets an empty part list, so it never keeps a part it had
			// earlier.
			request.setEditParts(Collections.EMPTY_LIST);
		} else {
			request.setEditParts(getTargetEditPart());
		}
	}

	@Override
	protected boolean handleButtonUp(int button) {
		if (button == 1 && Application.editDomain != null) {
			// The target is found again at the release point first, so the part deleted is the one
			// under the mouse when the button goes up.
			updateTargetUnderMouse();
			updateTargetRequest();
			Command command = getTargetEditPart() == null ? null : getTargetEditPart().getCommand(getTargetRequest());
			// The command runs only when editDomain.canExecute accepts it; with no target the
			// command passed is null.
			if (Application.editDomain.canExecute(command, true)) {
				Application.editDomain.execute(command);
			}
		}
		return true;
	}
}
