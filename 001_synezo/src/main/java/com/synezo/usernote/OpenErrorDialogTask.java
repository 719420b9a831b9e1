/*
 * Runnable that opens the given error dialog. UsernoteAction passes it to Display.syncExec so the
 * dialog opens on the UI thread.
 */
package com.synezo.usernote;

import com.synezo.evc.igu.dialogs.OperationMessageDialog;

class OpenErrorDialogTask implements Runnable {
    final UsernoteAction owner;
    private final OperationMessageDialog dialog;

    OpenErrorDialogTask(UsernoteAction usernoteAction, OperationMessageDialog errorDialog) {
        owner = usernoteAction;
        dialog = errorDialog;
    }
    public void run() {
        dialog.open();
    }
}
