package com.synezo.evc.igu.gef.generalUtilities.navigationTool;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.tools.DragEditPartsTracker;

/**
 * Moves the selected parts; while the drag lasts, the shared drag flag is set so the tools show
 * the move cursor.
 */
public class EditPartTracker extends DragEditPartsTracker {

	public EditPartTracker(EditPart sourceEditPart) {
		super(sourceEditPart);
	}

	@Override
	protected boolean handleDragStarted() {
		ColorPalette.dragInProgress = true;
		return super.handleDragStarted();
	}

	@Override
	protected boolean handleButtonUp(int button) {
		ColorPalette.dragInProgress = false;
		return super.handleButtonUp(button);
	}

	@Override
	public void deactivate() {
		ColorPalette.dragInProgress = false;
		super.deactivate();
	}
}
