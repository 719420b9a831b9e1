/*
 * Base for Usernote actions that run a monitored operation inside a progress dialog and keep the
 * outcome in status. run creates the operation, by default a ProgressOperation bound to this
 * action, and stores its result, or -1 on failure. signAndPublish runs a SignInAction, carries the
 * pending flag into it and back out, and copies its results into the response fields. Error
 * reporting maps a server ErrorInfo to a message and opens the dialog on the UI thread through
 * Display.syncExec.
 */
package com.synezo.usernote;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.dialogs.OperationMessageDialog;
import com.synezo.evc.igu.dialogs.usernote.UsernoteProgressDialog;
import com.synezo.evc.operations.MonitoredOperation;
import com.synezo.evc.runtimeinfo.RuntimeInfo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Base action class for Usernote actions.
 * 
 *
 */
public abstract class UsernoteAction extends Action implements PropertyChangeListener {

    /**
     * Result of the last run: 0 ok, 2 partial, -1 error or -3 cancelled, matching the STATUS
     * constants below.
     */
    protected int status = 0;
    protected boolean hasResults;
    protected String responseText;
    protected String responseUrl;

    private boolean useZip;
    /**
     * Copied into each SignInAction that signAndPublish creates and read back after it runs, so
     * the sign-in step can clear it.
     */
    private boolean pending;
    protected UsernoteProgressDialog progressDialog;

    protected static final int STATUS_OK = 0;
    protected static final int STATUS_PARTIAL = 2;
    protected static final int STATUS_ERROR = -1;
    protected static final int STATUS_CANCELLED = -3;

    @Override
    public void run() {
        MonitoredOperation operation = createOperation();               
        progressDialog = new UsernoteProgressDialog(RuntimeInfo.getShell());
        try {
            // Any exception thrown by the progress dialog run sets status to -1 and returns
            // without reading the operation result.
            progressDialog.run(true, true, operation);
        } catch (Exception e) {
            status = -1;
            return;
        }
        status = operation.getResult();
        if (operation.getResult() < 0) {
            return;
        }
    }

    protected MonitoredOperation createOperation() {
        MonitoredOperation operation = new ProgressOperation(this);
        return operation;
    }

    /**
     * Resets status to 0 and returns it unchanged. The sign-in outcome travels through hasResults,
     * responseText, which gets the username, and responseUrl, which gets the password.
     */
    protected int signAndPublish(IProgressMonitor monitor) {
        status = 0;
        monitor.setTaskName(Messages.getString("UsernoteTransferDialog.signing"));
        SignInAction signInAction = null;
        if (useZip) {
            signInAction = new SignInAction(useZip);
            signInAction.setPending(isPending());
        } else {
            signInAction = new SignInAction();
            signInAction.setPending(isPending());
        }
        signInAction.run();
        // Only a positive sign-in status counts as having results; 0 and negative values both give
        // false.
        hasResults = (signInAction.getStatus() > 0);
        responseText = signInAction.getUsername();
        responseUrl = signInAction.getPassword();
        setPending(signInAction.isPending());
        return status;
    }

    /**
     * Returns the status
     * 
     * @return int The status
     */
    public int getStatus() {
        return status;
    }

    protected Shell getActiveShell() {
        // Uses the shell of the first workbench window, which is not necessarily the active one.
        return PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell();
    }

    protected void setUseZip(boolean useZip) {
        this.useZip = useZip;
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {

    }

    public String getErrorTitle() {
        return "UsernoteErrorDialog.error";
    }
    
    /**
     * The text comes from the server only for ERROR_USERNOTE with a non-empty message; otherwise
     * it comes from the error type's bundle key. An unknown code falls back to the raw server
     * message.
     */
    protected void showErrorInfo(ErrorInfo error) {
        UsernoteErrorType errorType = UsernoteErrorType.getErrorTypeByCode(error.getCode());
        String errorString = "";
        if (errorType != null) {
            if (errorType.equals(UsernoteErrorType.ERROR_USERNOTE) && error.getMessage() != null
                    && !error.getMessage().equals("")) {
                errorString = error.getMessage();
            } else {
                errorString = Messages.getString(errorType.getErrorString());
            }
        } else {
            errorString = error.getMessage();
        }
        // Library-too-big and trial-expired errors use the link dialog, with an empty resource
        // name so the plain message is shown.
        if ((errorType == UsernoteErrorType.ERROR_SHARED_LIBRARY_TOO_BIG)
                || (errorType == UsernoteErrorType.ERROR_TRIAL_EXPIRED)) {
            showErrorDialog(error.getCode(), "");
        } else {
            // show generic error
            OperationMessageDialog dialog = new OperationMessageDialog(getActiveShell(), Messages.getString(getErrorTitle()), null,
                    errorString, 4, new String[] { "Ok" }, 0);
            Display.getDefault().syncExec(new OpenMessageDialogTask(this, dialog));
        }

    }
    
    /**
     * Opens the error dialog for the specified error code.
     *
     * @param errorCode The error code.
     * @param resourceName The resource name.
     */
    protected void showErrorDialog(int errorCode, String resourceName) {
        String errorDetailString = "";
        // The code must map to a known error type, whose bundle key gives the message.
        String errorString = Messages.getString(UsernoteErrorType.getErrorTypeByCode(errorCode).getErrorString());
        // For example, resource "Home" and message "Too big" become "Home\nToo big", with the name
        // on its own line.
        if (resourceName.length() > 0) {
            // prefix the message with the resource name when one is given
            errorDetailString = resourceName.concat("\n" + errorString);
        } else {
            errorDetailString = errorString;
        }

        UsernoteLinkDialog dialog = new UsernoteLinkDialog(
                this, getActiveShell(), Messages.getString(getErrorTitle()), null, errorDetailString, 4, new String[] { Messages
                        .getString("UsernoteErrorDialog.cancel") }, 0);
       
        Display.getDefault().syncExec(new OpenErrorDialogTask(this, dialog));
    }

    /**
     * @param pending the pending to set
     */
    public void setPending(boolean pending) {
        this.pending = pending;
    }

    /**
     * @return the pending
     */
    public boolean isPending() {
        return pending;
    }
}
