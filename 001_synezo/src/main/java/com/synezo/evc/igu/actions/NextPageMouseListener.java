package com.synezo.evc.igu.actions;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;

/**
 * MouseListener in charge to handle the next page button
 * of the full screen action
 * @see FullScreenAction
 */
class NextPageMouseListener implements MouseListener {

	final FullScreenAction outer;

	NextPageMouseListener(FullScreenAction outer) {
		this.outer = outer;
	}

	public void mouseDoubleClick(MouseEvent e) {
	}

	public void mouseDown(MouseEvent e) {
	}

	public void mouseUp(MouseEvent e) {
		// Only the left button navigates.
		if (e.button == 1) {

			// Trigger the forward navigation action
			outer.editor.getActionRegistry()
			.getAction("com.synezo.evc.igu.actions.forwardAction").run();
		}
		// Focus goes back to the full-screen shell for any button, so its key listener keeps
		// getting keys.
		FullScreenAction.fullScreenShell.setFocus();
	}

}
