package com.synezo.usernote;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.operations.actions.UsernoteSignInOperation;
import com.synezo.util.PasswordCipher;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * A class to handle sign in to Usernote.
 */
public class SignInAction extends UsernoteAction {

	// static fields
	public static String SIGN_IN_ACTION_ID = "com.synezo.evc.igu.actions.UsernoteSignIn";

	/**
	 * Reported by getStatus. It holds 0 by default, the negative server code after a failed
	 * request, and -1 when the user declines the dialog.
	 */
	private int      returnCode = 0;
	private int      userChoice = -1;
	private String   username;
	private String   password;
	/**
	 * When set, the sign-in dialog is shown even if a session user and key exist.
	 */
	private boolean  forceDialog;

	/**
	 * Sign in preferences keys:
	 *  -remember user/pass
	 * 	-user name
	 * 	-encrypted password
	 * 	-cipher key
	 */
	public static final String PREF_REMEMBER        = "usernoteAccountRemember";
	public static final String PREF_USERNAME        = "usernoteAccountUsername";
	public static final String PREF_PASSWORD        = "usernoteAccountPassword";
	public static final String PREF_BLOW_KEY        = "usernoteAccountBlowK";

	/**
	 * Sets the Id of the action.
	 */
	public SignInAction() {
		super();
		setId(SIGN_IN_ACTION_ID);
	}


	public SignInAction(boolean forceLogin) {
		this();
		ResourceBundle rb = ResourceBundle.getBundle("locale.MainWindow", SXDLocale.getCurrent());
		setText(rb.getString("usernoteSignInAs"));
		forceDialog = forceLogin;
	}

	/**
	 * Launches the Settings dialog for entering the user's username and
	 * password.
	 */
	@Override
	public void run() {
		username = UserSession.getInstance().getUserName();
		password = UserSession.getInstance().getSessionKey();
		
		//no session set and no remember flag activated.
		if (!UserSession.getInstance().isConnected() && EVCPlugin.getDefault().getPreferenceStore().getString(PREF_USERNAME).trim().equals("")) {
			// Clearing both forces the dialog branch below when there is no session and no
			// remembered user.
			username = "";
			password = "";
		}
		
		// The dialog is prefilled from the preferences; the stored password is decrypted before
		// use.
		if (username == null || username.equals("") || password.equals("") || forceDialog) {
			username = EVCPlugin.getDefault().getPreferenceStore().getString(PREF_USERNAME);
			String storedPassword = EVCPlugin.getDefault().getPreferenceStore().getString(PREF_PASSWORD);
			PasswordCipher cipher = new PasswordCipher(PasswordCipher.getDefaultKey());
			password = cipher.decrypt(storedPassword);
			
			// NO_ERROR opens the dialog without an error message.
			UsernoteErrorType type = UsernoteErrorType.NO_ERROR;
			showSignInResult(type , username, password);
		} else {
			signIn(username, password);
		}
	}
	
	private Shell getActiveShell2() {
		return PlatformUI.getWorkbench().getWorkbenchWindows()[0].getShell();
	}

	/**
	 * Shows the sign in dialog and signs in again if the user accepts it.
	 * 
	 * @param type
	 * @param username
	 * @param password
	 */
	private void showSignInResult(UsernoteErrorType type, String username,  String password) {
		// open dialog into synch thread
		Display.getDefault().syncExec(new ShowResultDialogTask(this, type, username, password));
		// Choice 0 signs in again with the fields username and password, not the method
		// parameters. Any other choice records -1.
		if (this.userChoice == 0) {
			signIn(this.username, this.password);
		} else {
			returnCode = -1;
		}
	}

	/**
	 * Launches sign in thread and shows result popup.
	 * 
	 * @param user
	 * @param pass
	 */
	private void signIn(String user, String pass) {
		try {// if the program has connection, continue. If not catches the
			// error.
			returnCode = signInRequest(user, pass);
			// signInRequest returns the operation index; a negative value is a UsernoteErrorType
			// code.
			if (returnCode < 0) {
				UsernoteErrorType errType = UsernoteErrorType.getErrorTypeByCode
						(returnCode);
				// Expired account or trial errors get a plain error dialog with no retry.
				if (errType.equals(UsernoteErrorType.ERROR_ACCOUNT_EXPIRED_OWNER) 
						|| errType.equals(UsernoteErrorType.ERROR_ACCOUNT_EXPIRED)
						|| errType.equals(UsernoteErrorType.ERROR_TRIAL_EXPIRED)
						|| errType.equals(UsernoteErrorType.ERROR_COMMERCIAL_EXPIRED))
					showErrorDialog(errType.getErrorCode().intValue(), "");
				else if (returnCode == UsernoteErrorType.ERROR_CONNECTION
					.getErrorCode().intValue()) {
					// Work offline is offered only when isPending is true.
					showConnectionError(isPending() ? true : false);
				} else {
					// Other errors reopen the sign-in dialog. Its retry can come back here, so
					// this repeats until sign-in succeeds or the user declines.
					if (!isPending()) {
						showSignInResult(errType, user, pass);
					}
				}
			}
		} catch (Exception e) {
			// Any exception from the request is treated as a connection error.
			showConnectionError(isPending() ? true : false);
		}
	}

	/**
	 * Shows the connection error dialog, offering to work offline when
	 * isReadyToConvert is set.
	 * @param isReadyToConvert
	 */
	private void showConnectionError(boolean isReadyToConvert) {
		final String projectName ="";
		ProxyErrorDialog errorDialog;
		String firstText = Messages.getString("UsernoteSignInDialog.connectionError");

		String[] buttons;
		// Without work offline, the only button is Cancel at index 0.
		if (!isReadyToConvert) {
			buttons = new String[] { Messages.getString("UsernoteErrorDialog.cancel") };
		} else {
			buttons = new String[] {
					Messages.getString("UsernoteErrorDialog.workOffline"),
					Messages.getString("UsernoteErrorDialog.cancel") };
		}

		errorDialog = new ProxyErrorDialog(
				this, 
				getActiveShell(),
				Messages.getString(getErrorTitle()), null, firstText,
				MessageDialog.WARNING, buttons, 0);
		// open dialog into synch thread
		Display.getDefault().syncExec(new OpenConfirmDialogTask(this, errorDialog));
	}

	/**
	 * Sets user and password and sends the Sign in request to the server.
	 * @param user
	 * @param pass
	 * @return the error code
	 */
	private int signInRequest(String user, String pass)
			throws Exception {
		List<Object> operations = new ArrayList<Object>();
		UsernoteSignInOperation signOperation = new UsernoteSignInOperation(user, pass);
		operations.add(signOperation);
		// An empty list is passed for the operation's execute argument.
		signOperation.execute(new ArrayList<>());
		return signOperation.getIndex();
	}
	
	@Override
	public int getStatus() {
		return returnCode;
	}

	public String getUsername() {
		return username;
	}

	@Override
	public String getErrorTitle() {
		return "UsernoteGenericDialog.title";
	}
	
	public String getPassword() {
		return password;
	}

	/**
	 * Accessors for ShowResultDialogTask, which runs the sign-in dialog on the UI thread.
	 */
	static Shell getDialogShell(SignInAction owner) {
		return owner.getActiveShell2();
	}

	static int getUserChoice(SignInAction owner) {
		return owner.userChoice;
	}

	static void setUserChoice(SignInAction owner, int userChoice) {
		owner.userChoice = userChoice;
	}

	static void setUsername(SignInAction owner, String username) {
		owner.username = username;
	}

	static void setPassword(SignInAction owner, String password) {
		owner.password = password;
	}

}
