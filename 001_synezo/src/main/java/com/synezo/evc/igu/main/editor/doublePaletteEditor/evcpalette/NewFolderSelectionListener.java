/*
 * On selection, builds a folder-creation operation from the palette's project model and selected
 * folder and hands it to the palette to run as a creation command.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.operations.actions.folders.NewFolderOperation;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Creates a new folder inside the selected folder (the root folder when none is selected).
 */
class NewFolderSelectionListener extends SelectionAdapter {
	final PaletteViewComposite palette;

	NewFolderSelectionListener(PaletteViewComposite palette) {
		this.palette = palette;
	}

	public void widgetSelected(SelectionEvent e) {
		palette.executeCreationCommand(new NewFolderOperation(palette.model, palette.getSelectedFolder()));
	}
}
