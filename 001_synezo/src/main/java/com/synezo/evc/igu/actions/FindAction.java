/*
 * Opens one search dialog at a time for the current project. The static list, reached through
 * getOpenDialogs, is the shared state: TrackedDialog adds and removes itself, and run checks the
 * list before opening a dialog.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.model.projects.EVCProjectManagerModel;
import com.synezo.evc.model.projects.EVCProjectModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.jface.action.Action;

/**
 * Edit > Search: opens the search dialog on the current project. An open search dialog is
 * brought to the front instead of opening a second one.
 */
public class FindAction extends Action {
	public static final String ID = "com.synezo.evc.igu.actions.findAction";

	/** The search dialogs currently open; TrackedDialog adds and removes itself. */
	private static final List<TrackedDialog> openDialogs = new ArrayList<TrackedDialog>();

	public FindAction() {
		// Text and tooltip come from locale.Parameters in the current SXDLocale.
		ResourceBundle bundle = ResourceBundle.getBundle("locale.Parameters", SXDLocale.getCurrent());
		setText(bundle.getString("search"));
		setToolTipText(bundle.getString("search"));
		setImageDescriptor(EVCPlugin.getImageDescriptor("icons" + File.separator + "Dialogs images" + File.separator + "search2.gif"));
		setId(ID);
		// The definition id links the action to a command, so a key binding can run it.
		setActionDefinitionId(ID + ".command");
	}

	@Override
	public void run() {
		if (!openDialogs.isEmpty()) {
			// Activates the first open dialog instead of opening another.
			openDialogs.get(0).getShell().setActive();
			return;
		}
		EVCProjectModel project = EVCProjectManagerModel.getEvcProjectManagerModel().getCurrentProject();
		// With no current project, nothing opens.
		if (project != null) {
			new TrackedDialog(this, Application.getActiveShell(), project, "").open();
		}
	}

	static List<TrackedDialog> getOpenDialogs() {
		return openDialogs;
	}
}
