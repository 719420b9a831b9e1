/*
 * Expands one search group panel and collapses the one open before it, keeping the owner's
 * selected group name in step. Both the header button and SearchButtonListener go through open.
 */
package com.synezo.evc.igu.dialogs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/** Header button of a search group: opens its tree and folds the group that was open. */
class GroupToggleListener extends SelectionAdapter {
	final SearchTreeComposite owner;
	private final Button button;
	private final Composite groupPanel;

	GroupToggleListener(SearchTreeComposite owner, Button button, Composite groupPanel) {
		this.owner = owner;
		this.button = button;
		this.groupPanel = groupPanel;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		open(owner, button, groupPanel);
	}

	/** Only one group is open at a time; selecting the open one keeps it open. */
	static void open(SearchTreeComposite owner, Button button, Composite groupPanel) {
		button.setSelection(true);
		String name = button.getText();
		// The open group's panel is looked up by its name in the owner's panel map. The header
		// button is that panel's first child.
		Composite previous = (Composite) SearchTreeComposite.getGroupPanels(owner).get(SearchTreeComposite.getSelectedGroup(owner));
		if (previous != null && previous != button.getParent()) {
			((Button) previous.getChildren()[0]).setSelection(false);
			((RowData) previous.getLayoutData()).height = 20;
		}
		((RowData) button.getParent().getLayoutData()).height = SearchTreeComposite.getTreeHeight(owner) + 20;
		SearchTreeComposite.setSelectedGroup(owner, name);
		// Deep relayout so the changed RowData heights take effect.
		groupPanel.layout(true, true);
	}
}
