/*
 * Extends OperationMessageDialog with a small-font check box in the button bar. Its text comes
 * from a message string and can be replaced with setRememberText before opening. The box starts
 * checked when the plugin preference "updates" is false. close records the box's state, so
 * isRememberChecked stays readable after the widgets are gone.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.main.EVCPlugin;
import com.swtdesigner.ResourceManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

public class RememberMessageDialog extends OperationMessageDialog {
	/**
	 * A 7-point font from ResourceManager, shared by every instance of this dialog.
	 */
	private static Font labelFont = ResourceManager.getFont("Tahoma",
			7,
			SWT.NONE);

	// **************************************************************************
	// * Instance fields
	// **************************************************************************
	private Button rememberButton;
	/**
	 * Read when the button bar is built, so setRememberText only has an effect if called before
	 * open().
	 */
	private String rememberText = Messages.getString("CheckMessageGreyDialog.rememberButton"); //$NON-NLS-1$
	private boolean rememberChecked;

	// **************************************************************************
	// * Constructors
	// **************************************************************************
	public RememberMessageDialog(	Shell parentShell,
									String dialogTitle,
									Image dialogTitleImage,
									String dialogMessage,
									int dialogImageType,
									String[] dialogButtonLabels,
									int defaultIndex) {
		super(
				parentShell,
				dialogTitle,
				dialogTitleImage,
				dialogMessage,
				dialogImageType,
				dialogButtonLabels,
				defaultIndex);
	}

	public RememberMessageDialog(	Shell parentShell,
									String dialogTitle,
									Image dialogTitleImage,
									String dialogMessage,
									Image dialogImage,
									String[] dialogButtonLabels,
									int defaultIndex) {
		super(
				parentShell,
				dialogTitle,
				dialogTitleImage,
				dialogMessage,
				dialogImage,
				dialogButtonLabels,
				defaultIndex);
	}

	// **************************************************************************
	// * Protected instance methods
	// **************************************************************************
	protected void createButtonsForButtonBar(	final Composite parent) {
		((GridLayout) parent.getLayout()).numColumns += 1;
		((GridLayout) parent.getLayout()).makeColumnsEqualWidth = false;
		((GridData) parent.getLayoutData()).grabExcessHorizontalSpace = true;
		((GridData) parent.getLayoutData()).horizontalAlignment = SWT.FILL;
		parent.setBackground(ColorPalette.BACKGROUND_COLOR);
		// Child widgets, including the check box, inherit the bar's background.
		parent.setBackgroundMode(SWT.INHERIT_DEFAULT);
		// Created before super adds the buttons, so it takes the extra column just added and sits
		// to their left. JFace's createButton adds one more column for each button it makes.
		rememberButton = new Button(
				parent,
				SWT.CHECK);
		rememberButton.setFont(labelFont);
		rememberButton.setText(rememberText);
		// Checked means the "updates" preference is currently false.
		rememberButton.setSelection(!EVCPlugin.getDefault().getPreferenceStore().getBoolean("updates")); //$NON-NLS-1$
		rememberButton.setLayoutData(new GridData(SWT.FILL,
				GridData.CENTER,
				true,
				false));
		super.createButtonsForButtonBar(parent);
	}

	public boolean close() {
		// The state must be read before super.close disposes the check box.
		captureRememberState();
		return super.close();
	}

	// **************************************************************************
	// * Access methods
	// **************************************************************************
	public void setRememberText(final String rememberText) {
		this.rememberText = rememberText;
	}

	protected void captureRememberState() {
		rememberChecked = rememberButton.getSelection();
	}

	/**
	 * Reflects the state at the last close. It is false if the dialog has not been closed yet.
	 */
	public boolean isRememberChecked() {
		return rememberChecked;
	}
}
