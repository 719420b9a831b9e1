/*
 * Runs the editor's full-screen action when the left mouse button is released; other buttons are
 * ignored.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor;

import com.synezo.evc.igu.actions.FullScreenAction;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

/**
 * Full-screen button of the top bar: presents the canvas full screen.
 */
class FullScreenClickListener extends MouseAdapter {

	final TopUiComposite owner;

	FullScreenClickListener(TopUiComposite owner) {
		this.owner = owner;
	}

	@Override
	public void mouseUp(MouseEvent e) {
		if (e.button == 1) {
			// The action is looked up by id in the editor's action registry on every click.
			TopUiComposite.getLayoutEditor(owner).getActionRegistry().getAction(FullScreenAction.FULL_SCREEN_ID).run();
		}
	}
}
