/*
 * Navigation tracker for item edit parts. Releasing the left button with no target edit part
 * performs an open. A left double-click there sends a direct-edit request to the owner unless
 * ColorPalette disables direct edit.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.StateCheckingTracker;
import com.synezo.evc.model.actions.ItemGroup;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.requests.SelectionRequest;

class ItemGroupNavigationTool extends StateCheckingTracker {
	final ItemEditPart owner;
	
	ItemGroupNavigationTool(ItemEditPart owner, EditPart editPart){
		super(editPart);
		this.owner = owner;
	}
	
	@Override
	protected boolean handleButtonUp(int button){
		if (button == 1 && getTargetEditPart() == null){
			performOpen();
		}
		else if (getTargetEditPart() != null && getTargetEditPart().getModel() instanceof ItemGroup){
			// Releasing over the main item group returns false without calling super, so no
			// further button-up handling runs for it.
			if (((ItemGroup)getTargetEditPart().getModel()).isMain())
				return false;
		}
		return super.handleButtonUp(button);
	}
	
	@Override
	protected boolean handleDoubleClick(int button){
		if (!ColorPalette.DIRECT_EDIT_DISABLED && button == 1 && getTargetEditPart() == null){
			SelectionRequest request = new SelectionRequest();
			request.setType(RequestConstants.REQ_DIRECT_EDIT);
			owner.performRequest(request);
		}
		return super.handleDoubleClick(button);
	}
}
