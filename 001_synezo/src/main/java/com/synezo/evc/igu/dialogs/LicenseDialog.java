/*
 * Shows the program's licence text in a resizable dialog with a single OK button. createDialogArea
 * reads license.txt from the plugin's root path as UTF-8 into a read-only, wrapping, scrolling
 * text field. The title and button label come from the Operations resource bundle for the current
 * locale.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.EVCPlugin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/** Shows the licence text of the program, read from license.txt in the install folder. */
public class LicenseDialog extends Dialog {
	private final ResourceBundle bundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());

	public LicenseDialog(Shell parentShell) {
		super(parentShell);
		// Adds resizing to the default shell style so the long text can be given more room.
		setShellStyle(getShellStyle() | SWT.RESIZE);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite composite = (Composite) super.createDialogArea(parent);
		composite.setBackground(ColorPalette.BACKGROUND_COLOR);
		Text text = new Text(composite, SWT.MULTI | SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
		text.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		// The whole file is read at once. Any failure, such as a missing file, is logged; the
		// field stays empty and the dialog still opens.
		try {
			File file = new File(EVCPlugin.getRootPath(), "license.txt");
			text.setText(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		} catch (Exception e) {
			ColorPalette.LOG.error(this, e);
		}
		return composite;
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// Only OK, since the dialog just displays text.
		createButton(parent, IDialogConstants.OK_ID, bundle.getString("dialogOk"), true);
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(bundle.getString("license"));
	}

	@Override
	protected Point getInitialSize() {
		return new Point(500, 450);
	}
}
