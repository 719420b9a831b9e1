/*
 * Turns the numeric code of an ErrorInfo into a localized error dialog owned by the active shell
 * of the given UsernoteTransfer. The dialog text is a fixed description line followed by the
 * message looked up for the matching UsernoteErrorType. Only plan-limit errors (too many
 * prototypes, prototype too big, trial expired) get an extra upgrade button. Choosing it loads
 * proxy settings and then opens the account settings page in a browser.
 */
package com.synezo.usernote;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.dialogs.OperationMessageDialog;
import com.synezo.usernoteclient.UsernoteClient;
import com.synezo.util.widgets.FileBrowser;

import java.net.URISyntaxException;

import org.eclipse.jface.dialogs.MessageDialog;

class ErrorDialogRunnable implements Runnable{
	final UsernoteTransfer usernoteTransfer;
	private final ErrorInfo result;


	ErrorDialogRunnable(UsernoteTransfer usernoteTransfer, ErrorInfo result) {
		this.usernoteTransfer = usernoteTransfer;
		this.result = result;
	}

	@Override
	public void run() {
		Integer errorCode = this.result.getCode();
		String firstText = Messages.getString("UsernoteErrorDialog.errorDescription");
		UsernoteErrorType error = UsernoteErrorType.getErrorTypeByCode(errorCode);
		String rawMessage = Messages.getString(error.getErrorString());
		String message = firstText.concat("\n" + rawMessage); 
		// The check is an exact enum match: code -24 also maps to a too-many-prototypes message,
		// but it is a different constant, so it gets the cancel-only dialog.
		if (error == UsernoteErrorType.ERROR_TOO_MANY_PROTOTYPES
				|| error == UsernoteErrorType.ERROR_PROTOTYPE_TOO_BIG
				|| error == UsernoteErrorType.ERROR_TRIAL_EXPIRED) {
			String[] buttons = {Messages.getString("UsernoteErrorDialog.upgradePlan"), 
					Messages.getString("UsernoteErrorDialog.cancel")};
			OperationMessageDialog errorDialog = new OperationMessageDialog(usernoteTransfer.getActiveShell(),
					Messages.getString("UsernotePublishDialog.title"), null,
					message, MessageDialog.ERROR, buttons, 0);
			if (errorDialog.open() == 0) {
				// open the account settings page
				if(errorDialog.getReturnCode() == 0){
					UsernoteClient loginClient = UsernoteClient.getInstance();
					// A failure while loading proxy settings is only printed, and the browser is
					// still launched.
					try {
						ProxySettingsLoader psl = new ProxySettingsLoader();
						psl.loadProxySettings();
					} catch (URISyntaxException e) {
						e.printStackTrace();
					}
					FileBrowser.launchBrowser(loginClient.getAccountSettingsURL());		
				}
			}

		} else {
			String[] buttons = {Messages.getString("UsernoteErrorDialog.cancel")};
			OperationMessageDialog errorDialog = new OperationMessageDialog(usernoteTransfer.getActiveShell(),
					Messages.getString("UsernotePublishDialog.title"), null,
					message, MessageDialog.ERROR, buttons, 0);
			errorDialog.open();
		}
	}
}
