/*
 * Runnable that builds and opens an OperationMessageDialog on the owner's active shell, titled
 * with the publish dialog title. The dialog shows the given message and buttons, uses image type 1
 * and makes the first button the default.
 */
package com.synezo.usernote;

import com.synezo.evc.igu.dialogs.OperationMessageDialog;

import com.synezo.evc.Messages;

class ShowErrorDialogTask implements Runnable {
    final UsernoteTransfer owner;
    private final String message;
    private final String[] buttons;

    ShowErrorDialogTask(UsernoteTransfer usernoteTransfer, String errorMessage, String[] errorButtons) {
        owner = usernoteTransfer;
        message = errorMessage;
        buttons = errorButtons;
    }
    public void run() {
        OperationMessageDialog dialog = new OperationMessageDialog(
                owner.getActiveShell(), Messages.getString("UsernotePublishDialog.title"), null, message, 1, buttons,
                0);
        dialog.open();
    }
}
