package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.requests.SelectionRequest;
import org.eclipse.swt.events.MouseEvent;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.StateCheckingTracker;

class FolderDragTracker extends StateCheckingTracker {
	final FolderEditPart owner;
	FolderDragTracker(FolderEditPart folderEditPart,
			EditPart sourceEditPart) {
		super(sourceEditPart);
		owner = folderEditPart;
	}

	@Override
	protected EditPartViewer getCurrentViewer() {
		// In drag, zoom or lasso mode the fallback viewer is used instead of the viewer under the
		// pointer.
		if (ColorPalette.DRAG_MODE || ColorPalette.ZOOM_MODE 
				|| ColorPalette.LASSO_MODE)
			return getFallbackViewer();
		else
			return super.getCurrentViewer();
	}
	
	@Override
	protected List createOperationSet() {
		// Only the owner is dragged, whatever else is selected.
		List list = new ArrayList();
		list.add(owner);
		return list;
	}
	
	@Override
	public void mouseHover(MouseEvent me, EditPartViewer viewer) {
		// A hover while the button is held (SWT reports one when its drag detection took the first
		// moves) must not move the point the drag starts from, or the drag never starts.
		if (!isInState(STATE_DRAG))
			super.mouseHover(me, viewer);
	}

	@Override
	protected boolean handleButtonUp(int button) {
		// A left-button release with no drop target opens the folder.
		if (button == 1 && getTargetEditPart() == null){
			if (getSourceEditPart().getParent() != null) { //No se hace el open en el rootfolder.
				performOpen();
			}
		}
		return super.handleButtonUp(button);
	}
	
	@Override
	protected boolean handleDoubleClick(int button) {
		// A left double click with no target sends the owner a direct-edit request.
		if (button == 1 && getTargetEditPart() == null){
			SelectionRequest request = new SelectionRequest();
			request.setType(RequestConstants.REQ_DIRECT_EDIT);
			owner.performRequest(request);
		}
		return super.handleDoubleClick(button);
	}
}
