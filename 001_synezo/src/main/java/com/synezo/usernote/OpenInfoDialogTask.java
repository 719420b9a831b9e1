/*
 * Runnable that opens the given info dialog and keeps the publish action that created it as its
 * owner.
 */
package com.synezo.usernote;

import com.synezo.evc.igu.dialogs.usernote.UsernoteInfoDialog;

class OpenInfoDialogTask implements Runnable {
    final PublishAction owner;
    private final UsernoteInfoDialog dialog;

    OpenInfoDialogTask(PublishAction publishAction, UsernoteInfoDialog infoDialog) {
        owner = publishAction;
        dialog = infoDialog;
    }
    public void run() {
        dialog.open();
    }
}
