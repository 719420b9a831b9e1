/*
 * Feeds a UsernoteProgressDialog from IProgressMonitor calls. Only task names and cancellation are
 * carried; subtasks and work amounts are ignored. Each name change or done builds a
 * MessageUpdater, run directly or queued to the display thread depending on forked.
 */
package com.synezo.evc.igu.dialogs.usernote;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;

/**
 * Monitor of a UsernoteProgressDialog: task names become the dialog's message. When the runnable
 * is forked the label is updated through the display thread.
 */
class ProgressMonitorImpl implements IProgressMonitor {
	private final UsernoteProgressDialog dialog;
	/**
	 * Set when the work runs on another thread; updates are then queued to the display thread
	 * instead of touching widgets directly.
	 */
	boolean forked;
	/**
	 * Volatile because cancellation may be set on one thread and polled on another.
	 */
	private volatile boolean canceled;

	ProgressMonitorImpl(UsernoteProgressDialog dialog, Object unused) {
		this.dialog = dialog;
	}

	public void beginTask(String name, int totalWork) {
		setTaskName(name);
	}

	public void setTaskName(String name) {
		// Null or empty names fall back to the default message.
		UsernoteProgressDialog.setMessageField(dialog, name == null || name.length() == 0 ? UsernoteProgressDialog.getDefaultMessage() : name);
		update(true);
	}

	public void done() {
		update(false);
	}

	public void subTask(String name) {
	}

	public void worked(int work) {
	}

	public void internalWorked(double work) {
	}

	public boolean isCanceled() {
		return canceled;
	}

	public void setCanceled(boolean value) {
		canceled = value;
	}

	private void update(boolean notDone) {
		Shell shell = dialog.getShell();
		// Once the shell is gone, updates are dropped.
		if (shell == null || shell.isDisposed()) {
			return;
		}
		MessageUpdater updater = new MessageUpdater(dialog, notDone);
		if (forked) {
			// asyncExec queues the update without blocking the worker thread.
			shell.getDisplay().asyncExec(updater);
		} else {
			updater.run();
		}
	}
}
