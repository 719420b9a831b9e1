/*
 * SWT listener that, on whatever event it is registered for, queues dialog.refreshMessage to run
 * later on the shell's display thread instead of inside the event itself.
 */
package com.synezo.evc.igu.dialogs.usernote;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * Shows the progress message again once the shell is visible; posted so the label is laid out
 * with its final size.
 */
class ShellListener2 implements Listener {
	private final UsernoteProgressDialog dialog;
	private final Shell shell;

	ShellListener2(UsernoteProgressDialog dialog, Shell shell) {
		this.dialog = dialog;
		this.shell = shell;
	}

	public void handleEvent(Event event) {
		// asyncExec returns at once, and the refresh runs after the events already pending.
		shell.getDisplay().asyncExec(new Runnable() {
			public void run() {
				dialog.refreshMessage();
			}
		});
	}
}
