/*
 * Navigation tracker for screen edit parts. Releasing the left button with no target edit part
 * performs an open. A left double-click with no target sends a direct-edit request to the owning
 * ScreenEditPart. Both handlers then pass the event on to the superclass.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.igu.gef.generalUtilities.navigationTool.StateCheckingTracker;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.requests.SelectionRequest;

class ScreenNavigationTool extends StateCheckingTracker {
	final ScreenEditPart owner;
	
	ScreenNavigationTool(ScreenEditPart owner, EditPart editPart){
		super(editPart);
		this.owner = owner;
	}
	
	@Override
	protected boolean handleButtonUp(int button){
		if (button == 1 && getTargetEditPart() == null){
			performOpen();
		}
		return super.handleButtonUp(button);
	}
	
	@Override
	protected boolean handleDoubleClick(int button){
		if (button == 1 && getTargetEditPart() == null){
			SelectionRequest request = new SelectionRequest();
			request.setType(RequestConstants.REQ_DIRECT_EDIT);
			owner.performRequest(request);
		}
		return super.handleDoubleClick(button);
	}
}
