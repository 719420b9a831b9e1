/*
 * On selection, builds a page-creation operation from the palette's project model and selected
 * folder and hands it to the palette to run as a creation command.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.operations.actions.NewPageOperation;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Creates a new page at the end of the selected folder (the root folder when none is selected).
 */
class NewPageSelectionListener extends SelectionAdapter {
	final PaletteViewComposite palette;

	NewPageSelectionListener(PaletteViewComposite palette) {
		this.palette = palette;
	}

	public void widgetSelected(SelectionEvent e) {
		palette.executeCreationCommand(new NewPageOperation(palette.model, palette.getSelectedFolder()));
	}
}
