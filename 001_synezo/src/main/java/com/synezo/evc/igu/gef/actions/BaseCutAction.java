/*
 * Copy action relabelled and given a new icon for cutting. run copies first, and it removes the
 * selection through a RemoveTableCellsCommand on the shared edit domain only when something was
 * copied.
 */
package com.synezo.evc.igu.gef.actions;

import com.synezo.evc.igu.gef.generalUtilities.commands.RemoveTableCellsCommand;
import com.synezo.evc.igu.main.Application;

import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.gef.EditPartViewer;

/**
 * Copies the selected items to the clipboard and then removes them.
 */
public class BaseCutAction extends BaseCopyAction {

	public BaseCutAction(EditPartViewer viewer) {
		super(viewer);
		setText(ResourceBundle.getBundle("locale.MainWindow", SXDLocale.getCurrent()).getString("cutToolTip"));
		setImageDescriptor(com.synezo.evc.igu.gef.generalUtilities.ColorPalette.CUT_ICON);
	}

	@Override
	public void run() {
		// Skipped when nothing was copyable or no edit domain exists, so nothing is removed
		// without a copy on the clipboard.
		if (!copySelection().isEmpty() && Application.editDomain != null) {
			Application.editDomain.execute(new RemoveTableCellsCommand(viewer));
		}
	}
}
