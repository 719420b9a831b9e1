package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Text modification listener for the library search text box. Filters the libraries based on the input values.
 */
class LibrarySearchTextListener implements ModifyListener {
    final MyWidgetsPalette owner;
    
    LibrarySearchTextListener(MyWidgetsPalette owner)
    {
        this.owner = owner;
    }

	/*
	 * Filters the listed libraries.
	 */
	public void modifyText(ModifyEvent arg0) {
		MyWidgetsPalette.getPaletteViewer(owner).getFilter().setFilterText(MyWidgetsPalette.getSearchText(owner).getText());
		// The hint painter checks for emptiness at paint time, so a redraw is needed after every
		// change.
		MyWidgetsPalette.getSearchText(owner).redraw(); // Redraw the text label for showing/hiding the hint text
	}
}
