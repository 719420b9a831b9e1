/*
 * Handles clicks on a cool bar check item. Each click flips the linked toolbar visibility action's
 * checked state and then runs the action, so run sees the state the user just chose.
 */
package com.synezo.evc.igu.main.actions;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

import com.synezo.evc.igu.main.editor.actions.menu.toolbars.ToolBarVisibilityAction;

class ToggleActionListener implements SelectionListener {
	
	final MainWindowActions owner;
	
	private final ToolBarVisibilityAction toolbarItem;
	
	ToggleActionListener(MainWindowActions owner, ToolBarVisibilityAction tva) {
		this.owner = owner;
		this.toolbarItem = tva;
	}
	
	public void widgetSelected(SelectionEvent e) {
		toolbarItem.setChecked(! toolbarItem.isChecked());
		toolbarItem.run();
	}
	
	public void widgetDefaultSelected(SelectionEvent e) {
		//No hace nada
	}
}
