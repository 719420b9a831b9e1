package com.synezo.evc.igu.gef.generalUtilities.navigationTool;

import org.eclipse.gef.EditPart;

/**
 * Exposes the protected state check of the tracker for state 4.
 */
public class StateCheckingTracker extends EditPartTracker {

	public StateCheckingTracker(EditPart sourceEditPart) {
		super(sourceEditPart);
	}
	
	/**
	 * True only while the inherited state check accepts state 4.
	 */
	public boolean isInActiveState() {
		return super.isInState(4);
	}


}
