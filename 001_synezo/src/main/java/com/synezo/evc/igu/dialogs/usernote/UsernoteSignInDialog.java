/*
 * Collects a Usernote user name and password in a modal dialog and saves them to the plugin
 * preferences when asked. Callers may prefill the fields with setUsername and setPassword and may
 * pass an error type to show before the dialog opens. createDialogArea builds the form and calls
 * refreshErrorArea, which shows or hides the error text according to errorVisible. On OK,
 * okPressed copies the fields into username and password and validates them. Empty input shows an
 * error and keeps the dialog open. Otherwise the remember choice is written to the preference
 * store before the dialog closes, and getUsername and getPassword return the entered values.
 */
package com.synezo.evc.igu.dialogs.usernote;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.usernote.UsernoteErrorType;
import com.synezo.util.PasswordCipher;

import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class UsernoteSignInDialog extends Dialog {

	ResourceBundle bundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());

	/** Nombre y contraseña del usuario de Usernote */
	private String username = "", password = "";
	/**
	 * Drives two things: whether refreshErrorArea shows the error container, and which height
	 * getInitialSize starts from.
	 */
	private boolean errorVisible;
	private UsernoteErrorType error;

	/** Campos de entrada de texto */
	private Text usernameField;
	private Text passwordField;
	/**
	 * Kept as a field so refreshErrorArea can toggle exclude and free or reserve the error row's
	 * space.
	 */
	private GridData errorLayoutData;
	private Composite errorContainer;
	private StyledText errorText;
	private Button rememberCheckbox;

	public UsernoteSignInDialog(Shell parentShell) {
		super(parentShell);
		// With NO_ERROR and errorVisible left false, the error area starts hidden.
		setError(UsernoteErrorType.NO_ERROR);
	}

	public UsernoteSignInDialog(Shell parentShell, UsernoteErrorType signInError) {
		super(parentShell);
		setError(signInError);
		if (signInError.equals(UsernoteErrorType.NO_ERROR) == false)
			setErrorVisible(true);

		// This constructor always marks the error area visible, so the dialog opens with the error
		// row and getInitialSize uses the taller base height.
		setErrorVisible(true);
		setError(signInError);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		getShell().setText(Messages.getMessage("UsernoteSignInDialog.title"));
		Composite parentComposite = (Composite) super.createDialogArea(parent);
		parentComposite.setBackground(ColorPalette.BACKGROUND_COLOR);
		parentComposite.getParent().setBackground(ColorPalette.BACKGROUND_COLOR);

		GridLayout gridLayout = new GridLayout();
		if (ColorPalette.COMPACT_LAYOUT)
			gridLayout.marginWidth = 10;
		else
			gridLayout.marginWidth = 15;
		gridLayout.marginHeight = 0;
		gridLayout.verticalSpacing = 0;
		parentComposite.setLayout(gridLayout);

		// INTRO
		Composite introComposite = new Composite(parentComposite, SWT.NONE);
		introComposite.setBackground(ColorPalette.BACKGROUND_COLOR);
		GridLayout gLayout = new GridLayout(1, false);
		gLayout.marginTop = 5;
		gLayout.marginBottom = 5;
		gLayout.marginWidth = 0;
		introComposite.setLayout(gLayout);
		introComposite.setLayoutData(new GridData(GridData.BEGINNING,
				GridData.BEGINNING, false, false));

		Label introLabel = new Label(introComposite, SWT.NONE);
		introLabel.setBackground(ColorPalette.BACKGROUND_COLOR);
		introLabel.setText(Messages.getMessage("UsernoteSignInDialog.intro1"));


		// Area de credenciales
		Composite fields = new Composite(parentComposite, SWT.NONE);
		fields.setBackground(ColorPalette.BACKGROUND_COLOR);
		GridLayout fLayout = new GridLayout(2, false);
		fLayout.marginWidth = 0;
		fLayout.marginHeight = 0;
		fLayout.marginBottom = 0;
		fLayout.marginTop = 5;
		fLayout.verticalSpacing = 5;
		fields.setLayout(fLayout);
		fields.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		// USUARIO
		Label usLabel = new Label(fields, SWT.NONE);
		usLabel.setBackground(ColorPalette.BACKGROUND_COLOR);
		usLabel.setText(Messages.getMessage("UsernoteSignInDialog.username"));
		usernameField = new Text(fields, SWT.BORDER);

		GridData gridData = new GridData(SWT.FILL, GridData.CENTER, true, false);
		gridData.widthHint = 200;
		usernameField.setLayoutData(gridData);
		// Prefills the field from a value set by setUsername before opening; otherwise it stays
		// empty.
		usernameField.setText(username);

		// CONTRASEÑA
		Label pswLabel = new Label(fields, SWT.NONE);
		pswLabel.setBackground(ColorPalette.BACKGROUND_COLOR);
		pswLabel.setText(Messages.getMessage("UsernoteSignInDialog.password"));
		passwordField = new Text(fields, SWT.PASSWORD | SWT.BORDER);
		gridData = new GridData(SWT.FILL, GridData.CENTER, true, false);
		passwordField.setLayoutData(gridData);
		passwordField.setText(password);

		// SEPARADOR
		new Label(fields, SWT.NONE);

		Composite separator = new Composite(fields, SWT.NONE);
		separator.setBackground(ColorPalette.BACKGROUND_COLOR);
		GridLayout gLayout5 = new GridLayout();
		gLayout5.marginWidth = 0;
		gLayout5.marginHeight = 0;
		gLayout5.verticalSpacing = 5;
		separator.setLayout(gLayout5);
		separator.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		// ERROR
		errorContainer = new Composite(separator, SWT.NONE);
		errorContainer.setBackground(ColorPalette.BACKGROUND_COLOR);
		GridLayout gLayout3 = new GridLayout();
		gLayout3.marginWidth = 0;
		gLayout3.marginHeight = 0;
		gLayout3.verticalSpacing = 0;
		errorContainer.setLayout(gLayout3);
		errorLayoutData = new GridData(GridData.FILL, GridData.BEGINNING, true, false);
		errorContainer.setLayoutData(errorLayoutData);

		errorText = new StyledText(errorContainer, SWT.WRAP);
		gridData = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		errorText.setLayoutData(gridData);
		errorText.setForeground(ColorPalette.FOREGROUND_COLOR);
		errorText.setBackground(ColorPalette.BACKGROUND_COLOR);
		errorText.setCaret(null);
		errorText.setEditable(false);
		errorText.setCapture(false);

		// Must run after errorText and errorLayoutData exist, since refreshErrorArea reads both.
		refreshErrorArea();

		// REMEMBER ME
		rememberCheckbox = new Button(separator, SWT.CHECK);
		rememberCheckbox.setText(Messages.getMessage("UsernoteSignInDialog.staySigned"));
		IPreferenceStore prefStore = EVCPlugin.getDefault().getPreferenceStore();
		// The checkbox starts from the stored remember flag, which okPressed rewrites on every
		// accepted sign-in.
		rememberCheckbox.setSelection(prefStore.getBoolean("usernoteAccountRemember"));

		// OLVIDÉ MI CONTRASEÑA
		StyledText forgotPasswordText = new StyledText(separator, SWT.NONE);
		forgotPasswordText.setLayoutData(new GridData(SWT.BEGINNING, SWT.FILL, false, false));
		forgotPasswordText.setText(Messages.getMessage("UsernoteSignInDialog.forgotPassword"));
		forgotPasswordText.setBackground(ColorPalette.BACKGROUND_COLOR);
		StyleRange styleRange = new StyleRange();
		styleRange.start = 0;
		styleRange.length = forgotPasswordText.getText().length();
		styleRange.underline = true;
		styleRange.underlineStyle = SWT.UNDERLINE_LINK;
		forgotPasswordText.setStyleRange(styleRange);
		forgotPasswordText.setCaret(null);
		forgotPasswordText.setEditable(false);
		forgotPasswordText.setCapture(false);
		forgotPasswordText.addMouseListener(new ForgotPasswordListener(this));

		// REGÍSTRATE AHORA
		StyledText signInText = new StyledText(separator, SWT.NONE);
		signInText.setLayoutData(new GridData(SWT.BEGINNING, SWT.FILL, false, false));
		signInText.setText(Messages.getMessage("UsernoteSignInDialog.register"));
		signInText.setBackground(ColorPalette.BACKGROUND_COLOR);
		StyleRange styleRange2 = new StyleRange();
		styleRange2.start = 0;
		styleRange2.length = signInText.getText().length();
		styleRange2.underline = true;
		styleRange2.underlineStyle = SWT.UNDERLINE_LINK;
		signInText.setStyleRange(styleRange2);
		signInText.setCaret(null);
		signInText.setEditable(false);
		signInText.setCapture(false);
		signInText.addMouseListener(new RegisterListener(this));

		return parentComposite;
	}

	/**
	 * Looks up the localized text through the key held by the error type.
	 */
	private String errorMessage(UsernoteErrorType error) {
		return Messages.getMessage(error.getErrorString());
	}

	@Override
	protected void createButtonsForButtonBar(Composite par) {
		createButton(par, IDialogConstants.OK_ID, Messages.getMessage("UsernoteSignInDialog.signIn"), true);
		createButton(par, IDialogConstants.CANCEL_ID, bundle.getString("dialogCancel"),
				false);
		par.setBackground(ColorPalette.BACKGROUND_COLOR);
	}

	@Override
	protected void buttonPressed(int buttonId) {
		if (IDialogConstants.CANCEL_ID == buttonId) {
			cancelPressed();
		} else if (buttonId == IDialogConstants.OK_ID) {
			okPressed();
		}
	}

	@Override
	protected Point getInitialSize() {
		// Sizes are built up step by step. For example, a compact layout with no error starts at
		// 280 by 238, and adding 15 to each side gives 295 by 253. In Spanish another 10 is added
		// to the height, giving 295 by 263. The result is then raised to the preferred size if
		// that is larger.
		int verticalMargin = 18;
		int horizontalMargin = 0;

		Point size = new Point(280 + horizontalMargin, 220 + verticalMargin);
		if (errorVisible) {
			size = new Point(280 + horizontalMargin, 230 + verticalMargin);
		}

		if (ColorPalette.COMPACT_LAYOUT) {
			size.x += 15;
			size.y += 15;
		} else if (ColorPalette.WIDE_LAYOUT) {
			size.x += 20;
		}

		if (SXDLocale.getCurrent().getLanguage().equals("es") && !errorVisible)
			size.y += 10;

		// never smaller than the content needs (larger fonts would clip the check box and links)
		Point preferred = super.getInitialSize();
		return new Point(Math.max(size.x, preferred.x), Math.max(size.y, preferred.y));
	}

	public void setErrorVisible(boolean errorVisible) {
		this.errorVisible = errorVisible;
	}

	public void setError(UsernoteErrorType error) {
		this.error = error;
	}

	public String getUsername() {
		return this.username;
	}

	public String getPassword() {
		return password;
	}

	@Override
	protected void okPressed() {
		// The fields are copied before validation, so the getters return what was typed even when
		// validation fails and the dialog stays open.
		username = usernameField.getText();
		password = passwordField.getText();

		if (validateInput()) {
			// Guardamos los valores introducidos en las preferencias
			IPreferenceStore prefStore = EVCPlugin.getDefault().getPreferenceStore();
			// When remember is checked, the flag, the user name and the password are all stored;
			// the password is encrypted with PasswordCipher using a key from createKey. When it is
			// unchecked, all three are reset so no earlier account stays in the store.
			if (rememberCheckbox.getSelection()){
				prefStore.setValue("usernoteAccountRemember", true);
				prefStore.setValue("usernoteAccountUsername", username);
				PasswordCipher cipher = new PasswordCipher(PasswordCipher.createKey());
				prefStore.setValue("usernoteAccountPassword",cipher.encrypt(password));
			} else {
				prefStore.setValue("usernoteAccountRemember", false);
				prefStore.setValue("usernoteAccountUsername", "");
				prefStore.setValue("usernoteAccountPassword","");
			}

			super.okPressed();
		}
	}

	@Override
	protected void cancelPressed() {
		// The return code is set to CANCEL before close, so a caller checking it after the dialog
		// ends sees a cancel.
		setReturnCode(CANCEL);
		close();
	}

	/**
	 * Returns false when either field is empty and switches the error area to the empty-parameters
	 * message. A whitespace-only value counts as filled.
	 */
	private boolean validateInput(){
		boolean valid = true;
		if (username.equals("") || password.equals("")) {
			setError(UsernoteErrorType.EMPTY_PARAMETERS_ERROR);
			setErrorVisible(true);
			refreshErrorArea();
			return !valid;
		}
		return valid;
	}

	/**
	 * Requires createDialogArea to have run, since it reads the error widgets. The text is set
	 * even while hidden, and the recursive layout of the parent makes the row appear or collapse
	 * to match exclude.
	 */
	public void refreshErrorArea() {
		if (errorVisible) {
			errorLayoutData.exclude = false;
			errorContainer.setVisible(true);
		} else {
			errorLayoutData.exclude = true;
			errorContainer.setVisible(false);
		}

		errorText.setText(errorMessage(error));
		errorContainer.getParent().layout(true, true);
	}

	/**
	 * Permite cambiar el nombre de usuario que aparecerá en el campo de texto por defecto.
	 *
	 * @param name Nombre de usuario
	 */
	public void setUsername(String name) {
		// A null name becomes the empty string, which leaves the field blank and keeps
		// validateInput from calling equals on null.
		if(name == null) this.username = "";
		else this.username = name;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
