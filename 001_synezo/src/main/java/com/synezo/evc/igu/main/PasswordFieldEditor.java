/*
 * A preference field for a password. It masks the text with asterisks and converts between the
 * clear text the user edits and the encrypted form in the preference store: doLoad decrypts,
 * doStore encrypts, and getPassword and setPassword work on the clear text.
 */
package com.synezo.evc.igu.main;

import com.synezo.util.PasswordCipher;

import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * A masked text field for the cloud-service password; the preference store holds it encrypted.
 */
class PasswordFieldEditor extends StringFieldEditor
{
	PasswordFieldEditor(String name, String labelText, Composite parent)
	{
		super(name, labelText, parent);
	}

	@Override
	public Text getTextControl(Composite parent)
	{
		Text text = super.getTextControl(parent);
		text.setEchoChar('*');
		return text;
	}

	String getPassword()
	{
		return getStringValue();
	}

	void setPassword(String password)
	{
		setStringValue(password);
	}

	@Override
	protected void doLoad()
	{
		String stored = getPreferenceStore().getString(getPreferenceName());
		// An empty stored value is shown as it is, without the cipher, so a preference never set
		// loads as an empty field.
		setStringValue(stored.length() == 0 ? stored : new PasswordCipher(PasswordCipher.getDefaultKey()).decrypt(stored));
	}

	@Override
	protected void doStore()
	{
		String password = getStringValue();
		// An empty password is stored as the empty string rather than encrypted, which matches the
		// empty-value check in doLoad.
		getPreferenceStore().setValue(getPreferenceName(),
				password.length() == 0 ? password : new PasswordCipher(PasswordCipher.getDefaultKey()).encrypt(password));
	}
}
