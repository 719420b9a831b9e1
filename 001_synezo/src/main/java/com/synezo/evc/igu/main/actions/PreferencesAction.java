/*
 * Replaces the view-preferences action's dialog opening with a workbench preference dialog, which
 * PreferencesUtil builds and which is opened at once; the constructor keeps the owning
 * ActionRegistry2 in a final field.
 */
package com.synezo.evc.igu.main.actions;

import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.eclipse.ui.preferences.ViewPreferencesAction;

class PreferencesAction extends ViewPreferencesAction 
{
	/**
	 * Creates the action for its owning registry.
	 */
	PreferencesAction(ActionRegistry2 actionRegistry) {

		super();
		owner = actionRegistry;
	}

	/**
	 * Opens the preferences dialog.
	 */
	public void openViewPreferencesDialog() {
				
		String preferencePageId = null; 
		String[] displayedIds = null;
		Object data = null;
		Shell shell = null;
			
		// All four arguments are null, so no parent shell, selected page, page filter or page data
		// is passed to the dialog.
		PreferenceDialog preferenceDialog = PreferencesUtil .createPreferenceDialogOn(shell, preferencePageId, displayedIds, data);
		preferenceDialog.open();
	}

	/**
	 * Reference to owning ActionRegistry2 object.
	 */
	final ActionRegistry2 owner;
}
