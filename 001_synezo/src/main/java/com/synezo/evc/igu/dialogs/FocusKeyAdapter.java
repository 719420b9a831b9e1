/*
 * Hands every key press from the widget to the owning BooleanCellEditor's keyReleaseOccured, so
 * the editor reacts on press rather than release.
 */
package com.synezo.evc.igu.dialogs;

import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * Forwards key presses to the cell editor
 */
class FocusKeyAdapter extends KeyAdapter {
	
	final BooleanCellEditor owner;
	
    FocusKeyAdapter(BooleanCellEditor owner) {
		super();
		this.owner = owner;
	}

	@Override
    public void keyPressed(KeyEvent e) {
        owner.keyReleaseOccured(e);
    }
}
