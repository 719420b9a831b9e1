package com.synezo.evc.igu.main.presentation;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

class ContainerDisposeListener implements DisposeListener {
	ContainerDisposeListener(TabFolderPresentation tab) {
		this.owner = tab;
	}

	/**
	 * Notifies the owner presentation when the widget is disposed
	 * 
	 * @see org.eclipse.swt.events.DisposeListener#widgetDisposed(org.eclipse.swt.events.DisposeEvent)
	 */
	public void widgetDisposed(DisposeEvent e) {
		// Passes the disposal on to TabFolderPresentation.disposeOf for the owning presentation;
		// the event itself is not forwarded.
		TabFolderPresentation.disposeOf(owner);
	}

	final TabFolderPresentation owner;
}
