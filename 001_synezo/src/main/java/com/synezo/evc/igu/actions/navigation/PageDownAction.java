/*
 * Reuses all of PageUpAction's paging and only flips the direction to 1, so the target index grows
 * by one page.
 */
package com.synezo.evc.igu.actions.navigation;

import org.eclipse.gef.EditPartViewer;

/**
 * Page Down in the screens tree: selects the folder one page of tree rows below the selected one,
 * or the last folder.
 */
public class PageDownAction extends PageUpAction {

	public PageDownAction(EditPartViewer viewer) {
		super(viewer);
	}

	@Override
	protected int getDirection() {
		return 1;
	}
}
