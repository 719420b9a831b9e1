package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Listener for the search button on the library palette stack that controls the search bar.
 */
class LibrarySearchToggleListener implements SelectionListener{
	final MyWidgetsPalette owner;
	
	/**
	 * The search tool item
	 */
	private final ToolItem toolItem;

	/**
	 * Shows or hides the search bar depending on the selection of the search tool item. Hiding it clears the filter.
	 * 
	 * @param toolItem	the tool item that allows the user to click the search button
	 */
	LibrarySearchToggleListener(MyWidgetsPalette owner, ToolItem toolItem)
    {
        this.owner = owner;
		this.toolItem = toolItem;
	}

	public void widgetSelected(SelectionEvent arg0) {
		// The tool item acts as a toggle, and its selection after the click decides whether the
		// search bar is shown or hidden.
		if (toolItem.getSelection()) {
			// Search is toggled on
			((GridData) MyWidgetsPalette.getSearchComposite(owner).getLayoutData()).exclude = false;
			MyWidgetsPalette.getSearchComposite(owner).setVisible(true);
			// Each search starts with an empty box.
			MyWidgetsPalette.getSearchText(owner).setText("");
			MyWidgetsPalette.getSearchComposite(owner).getParent().layout();
			MyWidgetsPalette.getSearchText(owner).setFocus();
		} else {
			// Search is toggled off
			((GridData) MyWidgetsPalette.getSearchComposite(owner).getLayoutData()).exclude = true;
			MyWidgetsPalette.getSearchComposite(owner).setVisible(false);
        	// Hiding leaves the typed text in place, so the filter is cleared directly rather than
        	// through the text box.
        	MyWidgetsPalette.getPaletteViewer(owner).getFilter().setFilterText(""); // This notifies the viewer to remove the filter
			MyWidgetsPalette.getSearchComposite(owner).getParent().layout();
		}
	}

	public void widgetDefaultSelected(SelectionEvent arg0) { }
}
