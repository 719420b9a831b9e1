/*
 * Runnable that opens the given message dialog. UsernoteAction.showErrorInfo runs it through
 * Display.syncExec for the generic error case.
 */
package com.synezo.usernote;

import com.synezo.evc.igu.dialogs.OperationMessageDialog;

class OpenMessageDialogTask implements Runnable {
    final UsernoteAction owner;
    private final OperationMessageDialog dialog;

    OpenMessageDialogTask(UsernoteAction usernoteAction, OperationMessageDialog dialog1) {
        owner = usernoteAction;
        dialog = dialog1;
    }
    public void run() {
        dialog.open();
    }
}
