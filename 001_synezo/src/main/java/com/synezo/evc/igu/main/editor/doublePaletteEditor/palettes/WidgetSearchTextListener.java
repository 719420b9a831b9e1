package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Text modification listener for the widget search text box. Filters the widgets based on the input values.
 */
class WidgetSearchTextListener implements ModifyListener {
    final WidgetsPalette owner;
    
    WidgetSearchTextListener(WidgetsPalette owner)
    {
        this.owner = owner;
    }
    
	public void modifyText(ModifyEvent arg0) {
        // Every change replaces the filter with the whole box contents. An empty box passes an
        // empty filter.
        WidgetsPalette.widgetsViewerOf(owner).getFilter().setFilterText(WidgetsPalette.searchTextOf(owner).getText());
	}
}
