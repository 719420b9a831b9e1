/*
 * When its button is selected, has the panel build its file dialog, then sets the overwrite flag,
 * filter path and filter index from the FileInputComposite accessors, and then calls chooseFile.
 * The settings must come after creation and before chooseFile.
 */
package com.synezo.evc.igu.dialogs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class FileDialogSelectionListener extends SelectionAdapter {
	final FileInputComposite panel;

	FileDialogSelectionListener(	final FileInputComposite panel) {
		super();
		this.panel = panel;
	}

	public void widgetSelected(	SelectionEvent e) {
		panel.createFileDialog();
		panel.fileDialog.setOverwrite(FileInputComposite.isDirty(panel));
		panel.fileDialog.setFilterPath(FileInputComposite.getTooltip(panel));
		panel.fileDialog.setFilterIndex(FileInputComposite.getFlags(panel));
		panel.chooseFile();
	}
}
