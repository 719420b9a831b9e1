/*
 * Runnable that opens the result dialog and stores its return code in the owning publish action's
 * dialogResult field.
 */
package com.synezo.usernote;

import com.synezo.evc.igu.dialogs.usernote.UsernoteResultDialog;

class ResultDialogTask implements Runnable {
    final PublishAction owner;
    private final UsernoteResultDialog dialog;

    ResultDialogTask(PublishAction publishAction, UsernoteResultDialog resultDialog) {
        owner = publishAction;
        dialog = resultDialog;
    }
    public void run() {
        owner.dialogResult = dialog.open();
    }
}
