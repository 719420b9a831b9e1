/*
 * Preference page for the Usernote account and the server address. addFields builds a group with
 * the username and password editors and a link-styled register text, plus a separate composite for
 * the server field. performOk rejects a server value that fails a URL pattern; otherwise it sets
 * that value as the client root URL. It then compares the edited credentials with the stored ones
 * and, only when they differ, runs runUsernoteSync for the current project. init must run first so
 * the page uses the plugin preference store.
 */
package com.synezo.evc.igu.main;

import com.synezo.evc.Messages;
import com.synezo.evc.model.projects.EVCProjectManagerModel;
import com.synezo.evc.vp.model.VpProjectModel;
import com.synezo.usernote.UserSession;
import com.synezo.usernote.shared.ConnectToUsernoteAction;
import com.synezo.usernoteclient.UsernoteClient;
import com.synezo.util.PasswordCipher;

import java.util.ResourceBundle;
import java.util.regex.Pattern;

import locale.SXDLocale;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.gmf.runtime.common.ui.preferences.AbstractPreferencePage;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class UsernotePreferencePage extends AbstractPreferencePage implements IWorkbenchPreferencePage {

	
	/**
	 * Loaded when the page is built, using the current locale. It must be declared above the label
	 * fields, because their initializers read it in declaration order.
	 */
	private ResourceBundle bundle=ResourceBundle.getBundle("locale.Parameters", SXDLocale.getCurrent());
	
	private String usernameLabel = bundle.getString("usernoteUsername");
	private String passwordLabel = bundle.getString("usernotePassword");
	private String usernoteGroupLabel = bundle.getString("usernotePreferencesGroup");
	private String teamworkGroupLabel = bundle.getString("teamworkPreferencesGroup");
	private String localDataLabel = bundle.getString("usernoteLocalData");
	
	private StringFieldEditor usernameEditor = null;
	private PasswordFieldEditor passwordEditor = null;
	
	private StringFieldEditor serverEditor;
	
		
	
	@Override
	protected void addFields(Composite parent) {		
		
		Group nota_usernote= new Group(parent,SWT.NONE);
		nota_usernote.setText(usernoteGroupLabel);
		
		/**Add username and password fields*/
		addUsernameField(nota_usernote);
		addPasswordField(nota_usernote);
		
		
		// Read-only text with link styling, with no caret and no editing; pressing it opens
		// sign-up through SignUpLinkListener.
		StyledText register = new StyledText(nota_usernote, SWT.NORMAL);
			GridData registerData = new GridData(SWT.BEGINNING, SWT.FILL, false,false);
			registerData.horizontalSpan = 2;
			register.setLayoutData(registerData);
			register.setText(Messages.getString("UsernoteSignInDialog.register"));
			register.setBackground(ColorConstants.button);
			StyleRange styleRange = new StyleRange();
			styleRange.start=0;
			styleRange.length=register.getText().length();
			styleRange.underline=true;
			styleRange.underlineStyle=SWT.UNDERLINE_LINK;
			register.setStyleRange(styleRange);
			register.setCaret(null);
			register.setEditable(false);
			register.setCapture(false);
			register.addMouseListener(new SignUpLinkListener(this));
		
		
		// Two columns, so each field editor's label and control share a row; the register text
		// spans both columns.
		GridLayout layout = new GridLayout(2,false);
		// Use a smaller margin than the standard one.
		layout.marginHeight=5;
		layout.marginWidth=5;
		
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.grabExcessHorizontalSpace = true;
		data.horizontalSpan = 2;
		
		nota_usernote.setLayoutData(data);
		nota_usernote.setLayout(layout);
				
		// The server field sits outside the account group, in its own composite below it.
		Composite serverGroup = new Composite(parent,SWT.NONE);
		
		/**Add server into the preferences*/
		addServerField(serverGroup);
		
		
		GridLayout layout2 = new GridLayout();
		
		GridData data2 = new GridData(GridData.FILL_HORIZONTAL);
		data2.grabExcessHorizontalSpace = true;
		data2.horizontalSpan = 2;
		
		serverGroup.setLayoutData(data2);
		serverGroup.setLayout(layout2);
		
	}

	private void addUsernameField(Composite parent) {
		usernameEditor = new StringFieldEditor("usernoteAccountUsername", usernameLabel, parent);
		addField(usernameEditor);
	}
	
	private void addPasswordField(Composite parent) {
		passwordEditor = new PasswordFieldEditor("usernoteAccountPassword", passwordLabel, parent);
		addField(passwordEditor);
	}
	
	private void addServerField(Composite parent){
		serverEditor = new StringFieldEditor("synezoServer", Messages.getString("GeneralPreferencePage.21"), parent);
		// Validation runs on every key stroke; this message is what showErrorMessage displays when
		// performOk rejects the value.
		serverEditor.setValidateStrategy(StringFieldEditor.VALIDATE_ON_KEY_STROKE);
		serverEditor.setErrorMessage("Make sure the url starts with http:// and is valid");
		addField(serverEditor);
	}
	
	@Override
	protected void initHelp() {

	}
	
	public static void setDefaults(IPreferenceStore store){
		store.setDefault("usernoteAccountUsername", "");
		store.setDefault("usernoteAccountPassword", "");
	}

	public void init(IWorkbench workbench) {
		setPreferenceStore(EVCPlugin.getDefault().getPreferenceStore());
	}
	
	
	@Override
	protected void performDefaults() {
		super.performDefaults();
		
	}
	@Override
	public boolean performOk() {
		
		Pattern pattern = Pattern.compile("^[A-Za-z]{2,}\\:\\/\\/(\\/)?([A-Za-z0-9]+:[A-Za-z0-9]+@)?[A-Za-z0-9\\.-]{3,}(:[0-9]{2,10})?(\\/[A-Za-z0-9]+)*((\\?[A-Za-z0-9]+=[A-Za-z0-9]+)(&amp;[A-Za-z0-9]+=[A-Za-z0-9]+)*|\\/)?(#[A-Za-z0-9]+)?$");

		// On a mismatch, the error is shown and false keeps the page open, so nothing is stored
		// and the client URL stays unchanged.
		if (!pattern.matches(pattern.pattern(), serverEditor.getStringValue())) {
			serverEditor.showErrorMessage();
			return false;
		}
		
		// The root URL is applied at once, even when the credentials are unchanged.
		UsernoteClient.getInstance().setUsernoteRootURL(serverEditor.getStringValue());
		// The store keeps the password encrypted. It is decrypted with the default key so it can
		// be compared with the plain text in the editor and reused below to refill that editor.
		String encryptedPW = getPreferenceStore().getString("usernoteAccountPassword");
		if (encryptedPW != null) {
			encryptedPW = new PasswordCipher(PasswordCipher.getDefaultKey()).decrypt(encryptedPW);
		}
		// A sync is needed only if the typed username or password differs from the stored values.
		boolean changed =
				!usernameEditor.getStringValue().equals(getPreferenceStore().getString("usernoteAccountUsername"))
				|| !passwordEditor.getPassword().equals(encryptedPW);
		
		if (changed) {
			// The project may be null: the sync runs either way, but listeners are notified only
			// when a project exists.
			final VpProjectModel project = (VpProjectModel)EVCProjectManagerModel.getEvcProjectManagerModel().getCurrentProject();
			// Runs before super.performOk stores the field editors.
			runUsernoteSync(project);
			
			if (project != null) {
				/* After a change in usernote's status, notify the listeners, */
				project.firePropertyChange("p_connection_state_change", false, false);
				if (UserSession.getInstance().isConnected()) {
					/* refresh values in the preference page */
					usernameEditor.setStringValue(getPreferenceStore().getString("usernoteAccountUsername"));
					passwordEditor.setPassword(encryptedPW);
				}
			}
		}
		
		// Stores the field editors into the preference store.
		return super.performOk();
	}
	
	/**
	 * Builds a forced connect request for the project; when a user model already exists, it also
	 * sets a disconnect request.
	 */
	public void runUsernoteSync(VpProjectModel project) {
		ConnectToUsernoteAction connectAction = new ConnectToUsernoteAction(project);
		connectAction.setForceRequest(true);
		if (UserSession.getInstance().getUserModel() != null) {
			connectAction.setDisconnectRequested(true);
		}
		connectAction.run();
	}
}
