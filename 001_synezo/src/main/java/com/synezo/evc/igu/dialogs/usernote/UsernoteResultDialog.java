/*
 * Thin subclass that passes every constructor argument to OperationMessageDialog unchanged and
 * adds no behaviour; it gives the Usernote message dialogs, such as ReplacementDialog, a common
 * type.
 */
package com.synezo.evc.igu.dialogs.usernote;

import com.synezo.evc.igu.dialogs.OperationMessageDialog;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;

/**
 * Usernote message dialog whose result is the index of the pressed button (-1 when closed).
 */
public class UsernoteResultDialog extends OperationMessageDialog {

	public UsernoteResultDialog(Shell parentShell, String dialogTitle, Image dialogTitleImage, String dialogMessage,
			int dialogImageType, String[] dialogButtonLabels, int defaultIndex) {
		super(parentShell, dialogTitle, dialogTitleImage, dialogMessage, dialogImageType, dialogButtonLabels, defaultIndex);
	}
}
