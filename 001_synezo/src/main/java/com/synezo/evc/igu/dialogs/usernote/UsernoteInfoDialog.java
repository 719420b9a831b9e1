/*
 * JFace dialog base that only restyles the window. configureShell sets the localized title and the
 * background when the shell is made, and createButtonBar paints the button bar in the same colour;
 * subclasses supply the dialog area.
 */
package com.synezo.evc.igu.dialogs.usernote;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Base of the Usernote dialogs that ask for information: titled for publishing and drawn on the
 * application background.
 */
public class UsernoteInfoDialog extends Dialog {

	public UsernoteInfoDialog(Shell parentShell) {
		super(parentShell);
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText(Messages.getString("UsernotePublishDialog.title"));
		shell.setBackground(ColorPalette.BACKGROUND_COLOR);
	}

	@Override
	protected Control createButtonBar(Composite parent) {
		// super builds the bar and its buttons first, and only the returned bar is recoloured.
		Control bar = super.createButtonBar(parent);
		bar.setBackground(ColorPalette.BACKGROUND_COLOR);
		return bar;
	}
}
