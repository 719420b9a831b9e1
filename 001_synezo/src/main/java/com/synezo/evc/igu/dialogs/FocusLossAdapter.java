package com.synezo.evc.igu.dialogs;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

/**
 * Provides the methods to call when the focus is lost.
 */
class FocusLossAdapter extends FocusAdapter {
	
	final BooleanCellEditor owner;
	
	FocusLossAdapter(BooleanCellEditor owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Every focus loss on the watched control is passed to the editor's own focusLost handler.
	 */
	@Override
	public void focusLost(FocusEvent arg0) {
		owner.focusLost();
	}
	
}
