/*
 * Cancels Escape and Return traversals by clearing doit, so SWT passes those keys to the widget as
 * key events; other traversals proceed normally.
 */
package com.synezo.evc.igu.dialogs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;

/**
 * Blocks the escape and return traversals.
 */
class TraverseBlocker implements TraverseListener {
	TraverseBlocker(BooleanCellEditor editor) {
		this.editor = editor;	
	}
	public void keyTraversed(TraverseEvent e) {
		if (e.detail == SWT.TRAVERSE_ESCAPE || 
				e.detail == SWT.TRAVERSE_RETURN)
            e.doit = false;
    }
    final BooleanCellEditor editor;
	
}
