/*
 * A left-button release runs the editor's GoHomeAction; any button release then gives focus back
 * to the full screen shell.
 */
package com.synezo.evc.igu.actions;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

/** Home button of the full screen page bar. */
class GoHomeMouseListener extends MouseAdapter {
	final FullScreenAction outer;

	GoHomeMouseListener(FullScreenAction outer) {
		this.outer = outer;
	}

	@Override
	public void mouseUp(MouseEvent e) {
		if (e.button == 1) {
			outer.editor.getActionRegistry().getAction(GoHomeAction.goHomeId).run();
		}
		FullScreenAction.fullScreenShell.setFocus();
	}
}
