package com.synezo.evc.igu.main;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

/**
 * Clears the owner's field when the widget is disposed.
 */
class DisposeClearListener implements DisposeListener {
	final PanelHolder clearOwnerField;

	DisposeClearListener(PanelHolder panelHolder) {
		clearOwnerField = panelHolder;
	}

	/**
	 * Once the widget is disposed, ownerField is null, so the holder no longer refers to a
	 * disposed widget.
	 */
	public void widgetDisposed(DisposeEvent e) {
		clearOwnerField.ownerField = null;
	}

}
