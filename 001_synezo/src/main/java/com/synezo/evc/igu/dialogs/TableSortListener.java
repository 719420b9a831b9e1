/*
 * Handles clicks on a BackupsDialog column header: flips the sort direction, re-sorts the entries
 * by the current key, then shows the clicked column and matching arrow.
 */
package com.synezo.evc.igu.dialogs;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.TableColumn;

class TableSortListener implements Listener {
	final BackupsDialog owner;

	TableSortListener(BackupsDialog owner) {
		this.owner = owner;
	}

	@Override
	public void handleEvent(Event event) {
		TableColumn column = (TableColumn) event.widget;

		BackupsDialog.toggleSortDirection(this.owner);

		BackupsDialog.sort(this.owner, BackupsDialog.getEntries(this.owner),
				BackupsDialog.getSortKey(this.owner));

		BackupsDialog.getTable(this.owner).setSortColumn(column);
		// 128 and 1024 are SWT.UP and SWT.DOWN, so ascending order gets the up arrow.
		if (BackupsDialog.isAscending(this.owner))
			BackupsDialog.getTable(this.owner).setSortDirection(128);
		else
			BackupsDialog.getTable(this.owner).setSortDirection(
					1024);
	}
}
