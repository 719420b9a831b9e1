package com.synezo.evc.igu.actions;

import com.synezo.evc.igu.dialogs.SearchResultsDialog;
import com.synezo.evc.model.projects.EVCProjectModel;

import org.eclipse.swt.widgets.Shell;

/** Dialogo de resultados de búsqueda que se almacena en la lista de ventanas abiertas del FindAction asociado. */
class TrackedDialog extends SearchResultsDialog {

	final FindAction owner;

	TrackedDialog(FindAction owner, Shell parentShell, EVCProjectModel project, String searchFilter) {
		super(parentShell, project, searchFilter);
		this.owner = owner;
	}

	@Override
	public boolean close() {
		// Removed before super.close, so the shared list of open dialogs never keeps a closed one.
		FindAction.getOpenDialogs().remove(this);
		return super.close();
	}

	@Override
	public int open() {
		// Registered before super.open, which can block until the dialog closes.
		FindAction.getOpenDialogs().add(this);
		return super.open();
	}

}
