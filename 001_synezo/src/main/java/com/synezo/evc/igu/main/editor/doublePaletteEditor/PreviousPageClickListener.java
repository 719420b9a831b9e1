package com.synezo.evc.igu.main.editor.doublePaletteEditor;

import com.synezo.evc.igu.actions.BackAction;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

/**
 * Back button of the top bar: shows the previous screen of the history.
 */
class PreviousPageClickListener extends MouseAdapter {

	final TopUiComposite owner;

	PreviousPageClickListener(TopUiComposite owner) {
		this.owner = owner;
	}

	@Override
	public void mouseUp(MouseEvent e) {
		if (e.button == 1) {
			TopUiComposite.getLayoutEditor(owner).getActionRegistry().getAction(BackAction.backId).run();
		}
	}
}
