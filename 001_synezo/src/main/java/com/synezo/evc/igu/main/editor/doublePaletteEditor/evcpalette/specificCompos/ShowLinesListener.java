/*
 * Copies the show-lines check item's state into its navigation tree editor, then fires an
 * "Operation" change.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.specificCompos;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
/**
 * Shows or hides the lines of a navigation tree.
 */
class ShowLinesListener extends SelectionAdapter {
	final NavigationTreeCompo owner;

	ShowLinesListener(NavigationTreeCompo owner) {
		this.owner = owner;
	}

	public void widgetSelected(SelectionEvent e) {
		// The state is stored before the change fires, so anything reacting to the change finds
		// the new state.
		NavigationTreeCompo.setShowLines(owner, NavigationTreeCompo.getShowLinesItem(owner).getSelection());
		owner.firePropertyChange("Operation", null, null);
	}
}
