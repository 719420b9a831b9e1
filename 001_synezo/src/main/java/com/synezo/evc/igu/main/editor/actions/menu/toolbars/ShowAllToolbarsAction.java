/*
 * A push-button action that shows or hides the active workbench window's cool bar and keeps its
 * own label and a stored preference in step. The state starts from the "Show All Toolbars"
 * preference. Each run flips it, applies it to the cool bar, lays out the shell again and saves
 * the new value, so the next construction restores it.
 */
package com.synezo.evc.igu.main.editor.actions.menu.toolbars;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.main.EVCPlugin;

import org.eclipse.jface.action.Action;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;

public class ShowAllToolbarsAction
	extends
	Action
{
	boolean showAllToolbars;

	public ShowAllToolbarsAction()
	{
		// The empty label is replaced at once by setShowAllToolbars.
		super("", Action.AS_PUSH_BUTTON);
		setShowAllToolbars(EVCPlugin.getDefault().getPreferenceStore()
				.getBoolean("Show All Toolbars"));
	}

	public void setShowAllToolbars(boolean value)
	{
		this.showAllToolbars = value;
		// The label key depends only on the current state, so the text changes on every run.
		if (showAllToolbars)
		{
			setText(Messages.getString("ApplicationActionBarAdvisor.25"));
		}
		else
		{
			setText(Messages.getString("ApplicationActionBarAdvisor.24"));
		}

	}

	@Override
	public void run()
	{
		setShowAllToolbars(!showAllToolbars);
		((WorkbenchWindow) PlatformUI.getWorkbench().getActiveWorkbenchWindow()).setCoolBarVisible(showAllToolbars);
		((WorkbenchWindow) PlatformUI.getWorkbench().getActiveWorkbenchWindow()).getShell().layout();

		EVCPlugin.getDefault().getPreferenceStore().setValue("Show All Toolbars", showAllToolbars);

	}

}
