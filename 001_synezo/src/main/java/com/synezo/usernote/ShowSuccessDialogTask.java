/*
 * Runnable that tells the user a prototype was published and offers to view it. The message is
 * formatted with the project name, and choosing the first button opens a browser on the response
 * held by the UsernoteResult.
 */
package com.synezo.usernote;

import com.synezo.evc.igu.dialogs.OperationMessageDialog;
import com.synezo.usernoteclient.UsernoteResult;

import java.text.MessageFormat;

import org.eclipse.jface.window.Window;

import com.synezo.evc.Messages;
import com.synezo.util.widgets.FileBrowser;

class ShowSuccessDialogTask implements Runnable {
    final UsernoteTransfer owner;
    private final String projectName;
    private final UsernoteResult result;

    ShowSuccessDialogTask(UsernoteTransfer usernoteTransfer, String prototypeName,
            UsernoteResult response) {
        owner = usernoteTransfer;
        projectName = prototypeName;
        result = response;
    }
    public void run() {
        // Any {0} in the bundle pattern is replaced by the project name.
        MessageFormat format = new MessageFormat(Messages.getString("UsernoteSuccessDialog.successDescription"));
        String message = format.format(new Object[] { projectName });
        OperationMessageDialog dialog = new OperationMessageDialog(
                owner.getActiveShell(), Messages.getString("UsernotePublishDialog.title"), null, message,
                5, new String[] { Messages.getString("UsernoteSuccessDialog.view"), Messages.getString("UsernoteSuccessDialog.cancel") }, 0);
        int result1 = dialog.open();
        // Window.OK is 0, so both tests pass only when the first button, "view", is chosen. The
        // response is then cast to String and passed to launchBrowser.
        if (result1 == Window.OK && dialog.getReturnCode() == 0) {
            FileBrowser.launchBrowser((String) result.getResponse());
        }
    }
}
