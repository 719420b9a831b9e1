/*
 * Starts the same search as the search button when Return is released in the search field.
 */
package com.synezo.evc.igu.dialogs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.widgets.Composite;

/** Return in the search field runs the search like the search button. */
class SearchKeyListener extends KeyAdapter {
	final SearchTreeComposite owner;
	private final Composite groupPanel;

	SearchKeyListener(SearchTreeComposite owner, Composite groupPanel) {
		this.owner = owner;
		this.groupPanel = groupPanel;
	}

	@Override
	public void keyReleased(KeyEvent e) {
		// Both the main Return key and the keypad Enter key count.
		if (e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR) {
			SearchButtonListener.search(owner, groupPanel);
		}
	}
}
