/*
 * Moves the owner's selected data, and its highlight, to the tree item just selected.
 */
package com.synezo.evc.igu.dialogs;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/** Selecting an item of a group tree makes its data the selected data and highlights it. */
class TreeItemSelectionListener implements Listener {
	final SearchTreeComposite owner;

	TreeItemSelectionListener(SearchTreeComposite owner) {
		this.owner = owner;
	}

	public void handleEvent(Event event) {
		// Ignored while selection is disabled on the owner, or when the event names no item.
		if (!SearchTreeComposite.isSelectionEnabled(owner) || event.item == null) {
			return;
		}
		// The old data is unhighlighted before it is replaced; after the setter runs it could no
		// longer be reached this way.
		owner.highlightSelection(owner.getSelectedData(), false);
		SearchTreeComposite.setSelectedDataOf(owner, event.item.getData());
		owner.highlightSelection(event.item.getData(), true);
	}
}
