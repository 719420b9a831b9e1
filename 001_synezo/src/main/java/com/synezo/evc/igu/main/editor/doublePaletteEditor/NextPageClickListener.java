/*
 * Takes the editor's forward action from its action registry on each release. A left release runs
 * the action, and a right release opens the action's history menu.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor;

import com.synezo.evc.igu.actions.ForwardAction;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.widgets.Control;

/**
 * Forward button of the top bar: shows the next screen of the history; a right click lists the history.
 */
class NextPageClickListener extends MouseAdapter {

	final TopUiComposite owner;

	NextPageClickListener(TopUiComposite owner) {
		this.owner = owner;
	}

	@Override
	public void mouseUp(MouseEvent e) {
		IAction action = TopUiComposite.getLayoutEditor(owner).getActionRegistry().getAction(ForwardAction.forwardId);
		if (e.button == 1) {
			action.run();
		} else if (e.button == 3) { // the history menu
			// The menu comes from the action's menu creator and is built for the clicked control;
			// the middle button does nothing.
			action.getMenuCreator().getMenu((Control) e.widget).setVisible(true);
		}
	}
}
