/*
 * After the progress dialog builds its area, paints that area, its labels and its progress
 * indicator with the palette background.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

public class StyledProgressMonitorDialog extends ProgressMonitorDialog {

	public StyledProgressMonitorDialog(Shell parent) {
		super(parent);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Control c = super.createDialogArea(parent);

		c.setBackground(ColorPalette.BACKGROUND_COLOR);

		taskLabel.setBackground(ColorPalette.BACKGROUND_COLOR);
		subTaskLabel.setBackground(ColorPalette.BACKGROUND_COLOR);
		// The image label and progress indicator are checked for null and disposal before
		// painting; the task labels are not.
		if (imageLabel != null && !imageLabel.isDisposed()) {
			imageLabel.setBackground(ColorPalette.BACKGROUND_COLOR);
		}

		if (progressIndicator != null && !progressIndicator.isDisposed()) {
			progressIndicator.setBackground(ColorPalette.BACKGROUND_COLOR);
		}
		
		return c;
	}

}
