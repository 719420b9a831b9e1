/*
 * Handles a click on the browse control: the owner composite builds its directory dialog, starts
 * it at the owner's hint path, then opens it.
 */
package com.synezo.evc.igu.dialogs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class BrowseSelectionListener extends SelectionAdapter {
	final DirectoryInputComposite owner;

	BrowseSelectionListener(DirectoryInputComposite owner) {
		this.owner = owner;
	}

	public void widgetSelected(SelectionEvent e) {
		this.owner.initDirectoryDialog();
		this.owner.directoryDialog.setFilterPath(DirectoryInputComposite
				.getHint(this.owner));

		this.owner.openDirectoryDialog();
	}
}
