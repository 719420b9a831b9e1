/*
 * Message dialog with an extra text field for the name of the copy. setUniqueName must be called
 * before the dialog is opened, because createCustomArea reads the name only once, when it builds
 * the field. Pressing any button copies the trimmed field text into prototypeName before the base
 * class handles the press, so the name can still be read afterwards through getPrototypeName.
 */
package com.synezo.evc.igu.dialogs.usernote;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Asks what to do when a prototype of the same name is already in the Usernote project. A field
 * under the message holds the name for the copy, proposed by setUniqueName; getPrototypeName gives
 * the name typed when a button was pressed.
 */
public class ReplacementDialog extends UsernoteResultDialog {

	/**
	 * Stays empty until setUniqueName is called, so the field starts blank if it is never set.
	 */
	private String uniqueName = "";
	private String prototypeName = "";
	private Text nameField;

	public ReplacementDialog(Shell parentShell, String dialogTitle, Image dialogTitleImage, String dialogMessage,
			int dialogImageType, String[] dialogButtonLabels, int defaultIndex) {
		super(parentShell, dialogTitle, dialogTitleImage, dialogMessage, dialogImageType, dialogButtonLabels, defaultIndex);
	}

	@Override
	protected Control createCustomArea(Composite parent) {
		nameField = new Text(parent, SWT.BORDER);
		GridData data = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
		// FILL lets the field stretch across the row, and the hint gives it a preferred width of
		// 200 pixels.
		data.widthHint = 200;
		nameField.setLayoutData(data);
		nameField.setText(uniqueName);
		nameField.setBackground(ColorPalette.BACKGROUND_COLOR);
		return nameField;
	}

	@Override
	protected void buttonPressed(int buttonId) {
		// The text is read before super.buttonPressed, which may close the dialog and dispose the
		// field.
		prototypeName = nameField.getText().trim();
		super.buttonPressed(buttonId);
	}

	public void setUniqueName(String uniqueName) {
		this.uniqueName = uniqueName;
	}

	public String getPrototypeName() {
		return prototypeName;
	}
}
