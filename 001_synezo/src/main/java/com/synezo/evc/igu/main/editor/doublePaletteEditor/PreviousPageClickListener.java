/*
 * Takes the editor's back action from its action registry on each release. A left release runs the
 * action, and a right release opens the action's history menu.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor;

import com.synezo.evc.igu.actions.BackAction;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Control;

/**
 * Back button of the top bar: shows the previous screen of the history; a right click lists the history.
 */
class PreviousPageClickListener extends MouseAdapter {

	final TopUiComposite owner;

	PreviousPageClickListener(TopUiComposite owner) {
		this.owner = owner;
	}

	@Override
	public void mouseUp(MouseEvent e) {
		IAction action = TopUiComposite.getLayoutEditor(owner).getActionRegistry().getAction(BackAction.backId);
		if (e.button == 1) {
			action.run();
		} else if (e.button == 3) { // the history menu
			// The menu comes from the action's menu creator and is built for the clicked control;
			// the middle button does nothing.
			action.getMenuCreator().getMenu((Control) e.widget).setVisible(true);
		}
	}
}
