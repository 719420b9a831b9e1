/*
 * Refreshes the progress dialog's message and label. It shows the stored task name while work
 * continues and the default message once it is done.
 */
package com.synezo.evc.igu.dialogs.usernote;

/**
 * Puts the monitor's task name on the dialog's label, or the default message once the task is
 * done. Runs on the display thread.
 */
class MessageUpdater implements Runnable {
	private final UsernoteProgressDialog dialog;
	private final boolean notDone;

	MessageUpdater(UsernoteProgressDialog dialog, boolean notDone) {
		this.dialog = dialog;
		this.notDone = notDone;
	}

	public void run() {
		// notDone is false only when sent from done, which replaces the task name with the default
		// message.
		dialog.setMessage(notDone ? UsernoteProgressDialog.getMessageField(dialog) : UsernoteProgressDialog.getDefaultMessage(), true);
		UsernoteProgressDialog.updateLabel(dialog);
	}
}
