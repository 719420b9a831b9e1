/*
 * When the cursor leaves a button, forwards a MouseExit to the page bar shell only if the cursor
 * has also left the bar.
 */
package com.synezo.evc.igu.actions;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.widgets.Display;

/** Leaving a page bar button counts as leaving the bar only when the cursor is outside it. */
class HoverExitMouseTrackListener extends MouseTrackAdapter {
	final FullScreenAction action;

	HoverExitMouseTrackListener(FullScreenAction action) {
		this.action = action;
	}

	@Override
	public void mouseExit(MouseEvent e) {
		// Moving from one button to another inside the bar keeps the bar shown; notifyListeners
		// with a null event makes SWT create a blank one.
		if (!action.pageBarShell.getBounds().contains(Display.getDefault().getCursorLocation())) {
			action.pageBarShell.notifyListeners(SWT.MouseExit, null);
		}
	}
}
