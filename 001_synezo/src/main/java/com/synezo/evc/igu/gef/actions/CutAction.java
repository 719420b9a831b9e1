/*
 * Enablement is read once, at construction, from EditPartUtils.isBlocked, and this class never
 * updates it afterwards.
 */
package com.synezo.evc.igu.gef.actions;

import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;

import org.eclipse.gef.EditPartViewer;

/**
 * Cut entry of the canvas context menu; not offered while simulating.
 */
public class CutAction extends BaseCutAction {

	public CutAction(EditPartViewer viewer) {
		super(viewer);
		setEnabled(!EditPartUtils.isBlocked());
	}
}
