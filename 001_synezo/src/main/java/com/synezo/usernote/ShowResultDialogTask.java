/*
 * Runnable that shows the sign-in dialog prefilled with a username and password held in the fields
 * title and message. It writes the user's answer back into the SignInAction through that class's
 * static accessors.
 */
package com.synezo.usernote;

import com.synezo.evc.igu.dialogs.usernote.UsernoteSignInDialog;

import org.eclipse.jface.window.Window;

class ShowResultDialogTask implements Runnable {
    final SignInAction owner;
    private final UsernoteErrorType errorType;
    private final String title;
    private final String message;

    ShowResultDialogTask(SignInAction signInAction, UsernoteErrorType retryReason,
            String originalUsername, String originalPassword) {
        owner = signInAction;
        errorType = retryReason;
        title = originalUsername;
        message = originalPassword;
    }
    public void run() {
        UsernoteSignInDialog signInDialog = null;
        // Any error type other than NO_ERROR is passed to the dialog constructor; NO_ERROR opens
        // the plain form.
        if (!errorType.equals(UsernoteErrorType.NO_ERROR)) {
            signInDialog = new UsernoteSignInDialog(SignInAction.getDialogShell(owner), errorType);
        } else {
            signInDialog = new UsernoteSignInDialog(SignInAction.getDialogShell(owner));
        }
        signInDialog.setUsername(title);
        signInDialog.setPassword(message);
        signInDialog.open();
        // The return code is always stored. The entered username and password are copied back only
        // on OK, so a cancel leaves the owner's previous values unchanged.
        SignInAction.setUserChoice(owner, signInDialog.getReturnCode());
        if (SignInAction.getUserChoice(owner) == Window.OK) {
            SignInAction.setUsername(owner, signInDialog.getUsername());
            SignInAction.setPassword(owner, signInDialog.getPassword());
        }
    }
}
