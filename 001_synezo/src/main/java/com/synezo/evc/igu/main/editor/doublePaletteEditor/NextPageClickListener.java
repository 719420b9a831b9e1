package com.synezo.evc.igu.main.editor.doublePaletteEditor;

import com.synezo.evc.igu.actions.ForwardAction;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

/**
 * Forward button of the top bar: shows the next screen of the history.
 */
class NextPageClickListener extends MouseAdapter {

	final TopUiComposite owner;

	NextPageClickListener(TopUiComposite owner) {
		this.owner = owner;
	}

	@Override
	public void mouseUp(MouseEvent e) {
		if (e.button == 1) {
			TopUiComposite.getLayoutEditor(owner).getActionRegistry().getAction(ForwardAction.forwardId).run();
		}
	}
}
