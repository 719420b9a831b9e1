package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Listener for the search button on the widget palette stack that controls the search bar.
 */
class WidgetSearchToggleListener implements SelectionListener{
	final WidgetsPalette owner;
	
	/**
	 * The search tool item
	 */
	private final ToolItem toolItem;

	/**
	 * Shows or hides the search bar depending on the selection of the search tool item. Hiding it clears the filter.
	 * 
	 * @param toolItem	the tool item that allows the user to click the search button
	 */
	WidgetSearchToggleListener(WidgetsPalette owner, ToolItem toolItem) {
		this.owner = owner;
		this.toolItem = toolItem;
	}

	public void widgetDefaultSelected(SelectionEvent arg0) {
	}

	public void widgetSelected(SelectionEvent arg0) {
		// The tool item acts as a toggle, and its selection after the click decides whether the
		// bar is shown or hidden.
		if (toolItem.getSelection()) {
			((GridData) WidgetsPalette.searchBarOf(owner).getLayoutData()).exclude = false;
			WidgetsPalette.searchBarOf(owner).setVisible(true);
			// Each search starts with an empty box.
			WidgetsPalette.searchTextOf(owner).setText("");
			WidgetsPalette.searchBarOf(owner).getParent().layout();
			WidgetsPalette.searchTextOf(owner).setFocus();
		} else {
			((GridData) WidgetsPalette.searchBarOf(owner).getLayoutData()).exclude = true;
			WidgetsPalette.searchBarOf(owner).setVisible(false);
			// Hiding leaves the typed text in place, so the filter is cleared directly.
			WidgetsPalette.widgetsViewerOf(owner).getFilter().setFilterText(""); // This notifies the viewer to remove the filter
			WidgetsPalette.searchBarOf(owner).getParent().layout();
		}
	}
}
