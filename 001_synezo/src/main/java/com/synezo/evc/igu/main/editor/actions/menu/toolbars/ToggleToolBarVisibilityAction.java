/*
 * A check action that shows or hides the active window's whole cool bar, lays the shell out again,
 * and stores the choice in the plugin preferences.
 */
package com.synezo.evc.igu.main.editor.actions.menu.toolbars;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.main.EVCPlugin;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;

/**
 * Check item of the View menu that shows or hides all toolbars (the whole cool bar) at once and
 * keeps the choice in the "Show All Toolbars" preference.
 */
public class ToggleToolBarVisibilityAction extends Action {

	public ToggleToolBarVisibilityAction() {
		super(Messages.getString("UserInterfaceContributor.1"), Action.AS_CHECK_BOX);
		// The check mark starts from the window's actual cool bar state, not from the stored
		// preference.
		setChecked(window().getCoolBarVisible());
	}

	private static WorkbenchWindow window() {
		// Expects an active workbench window; the cast to the internal WorkbenchWindow gives
		// access to cool bar visibility.
		return (WorkbenchWindow) PlatformUI.getWorkbench().getActiveWorkbenchWindow();
	}

	@Override
	public void run() {
		window().setCoolBarVisible(isChecked());
		// Lays the shell out at once so the space the cool bar frees or needs is handed out again.
		window().getShell().layout();
		EVCPlugin.getDefault().getPreferenceStore().setValue("Show All Toolbars", isChecked());
	}
}
