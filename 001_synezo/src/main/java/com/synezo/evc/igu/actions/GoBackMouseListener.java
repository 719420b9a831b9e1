/*
 * A left-button release runs the editor's back action; any button release then gives focus back to
 * the full screen shell.
 */
package com.synezo.evc.igu.actions;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

/** Previous page button of the full screen page bar. */
class GoBackMouseListener extends MouseAdapter {
	final FullScreenAction outer;

	GoBackMouseListener(FullScreenAction outer) {
		this.outer = outer;
	}

	@Override
	public void mouseUp(MouseEvent e) {
		if (e.button == 1) {
			outer.editor.getActionRegistry().getAction(BackAction.backId).run();
		}
		FullScreenAction.fullScreenShell.setFocus();
	}
}
