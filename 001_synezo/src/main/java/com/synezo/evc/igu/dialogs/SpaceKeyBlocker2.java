/*
 * Cancels space key events by clearing doit, so the tree it listens on does not act on space.
 */
package com.synezo.evc.igu.dialogs;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/** Cancels the space key in the search trees. */
class SpaceKeyBlocker2 implements Listener {
	final SearchTreeComposite owner;

	SpaceKeyBlocker2(SearchTreeComposite owner) {
		this.owner = owner;
	}

	public void handleEvent(Event event) {
		if (event.keyCode == ' ') {
			event.doit = false;
		}
	}
}
