/*
 * Runs the editor's go-home action, found by id in its action registry, when the left mouse button
 * is released; other buttons do nothing.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor;

import com.synezo.evc.igu.actions.GoHomeAction;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

/**
 * Home button of the top bar: shows the initial screen.
 */
class HomeClickListener extends MouseAdapter {

	final TopUiComposite owner;

	HomeClickListener(TopUiComposite owner) {
		this.owner = owner;
	}

	@Override
	public void mouseUp(MouseEvent e) {
		if (e.button == 1) {
			TopUiComposite.getLayoutEditor(owner).getActionRegistry().getAction(GoHomeAction.goHomeId).run();
		}
	}
}
