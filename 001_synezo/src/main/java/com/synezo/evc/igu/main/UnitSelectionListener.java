/*
 * Refreshes the grid spacing field of the user interface preference page each time the ruler unit
 * combo changes, which converts the shown spacing into the newly chosen unit.
 */
package com.synezo.evc.igu.main;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * A selection listener for the unit combo in the preferences.
 */
class UnitSelectionListener implements SelectionListener {
	private final UserInterfacePreferencePage page;
	
	UnitSelectionListener(UserInterfacePreferencePage page) {
		this.page = page;
	}
	
	public void widgetDefaultSelected(SelectionEvent e) {
	}
	
	public void widgetSelected(SelectionEvent e) {
		UserInterfacePreferencePage.refreshGridSpacingOf(page);
	}
	
}
