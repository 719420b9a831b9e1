package com.synezo.evc.igu.gef.generalUtilities.input.EditParts.parts;

import com.synezo.evc.igu.gef.generalUtilities.draw2dFigures.ToggleFigure;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.commands.ToggleCheckboxCommand;
import com.synezo.evc.igu.main.Application;

import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;

/**
 * Input part shown as a check box: opening it (a click while simulating, a double click while
 * editing) toggles its value.
 */
public abstract class ToggleEditPart extends InputEditPart {

	public abstract ToggleFigure getToggleFigure();

	@Override
	public void performRequest(Request request) {
		if (RequestConstants.REQ_OPEN.equals(request.getType()) && Application.editDomain != null) {
			Application.editDomain.executeNonUndoable(new ToggleCheckboxCommand(this));
		} else {
			super.performRequest(request);
		}
	}
}
