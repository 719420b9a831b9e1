/*
 * Runnable that opens the confirmation dialog. If the owning sign-in action is still pending and
 * the user closed the dialog with anything other than OK, it clears the pending flag.
 */
package com.synezo.usernote;

import com.synezo.evc.igu.dialogs.OperationMessageDialog;

import org.eclipse.jface.window.Window;

class OpenConfirmDialogTask implements Runnable {
    final SignInAction owner;
    private final OperationMessageDialog dialog;

    OpenConfirmDialogTask(SignInAction signInAction, OperationMessageDialog confirmDialog) {
        owner = signInAction;
        dialog = confirmDialog;
    }
    public void run() {
        int options = dialog.open();
        if (owner.isPending() && options != Window.OK) {
            owner.setPending(false);
        }
    }
}
