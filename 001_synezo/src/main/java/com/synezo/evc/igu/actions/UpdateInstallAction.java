package com.synezo.evc.igu.actions;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.dialogs.OperationMessageDialog;
import com.synezo.evc.igu.dialogs.updates.UpdateProgressDialog;
import com.synezo.evc.igu.main.Application;

import java.util.List;

import org.eclipse.core.runtime.PluginVersionIdentifier;
import org.eclipse.jface.action.Action;
import org.eclipse.ui.PlatformUI;
import org.eclipse.update.operations.IInstallFeatureOperation;

/** Esta clase es la encargada de desencadenar el proceso de instalación de nuevas versiones del programa. */
public class UpdateInstallAction extends Action {

	private List<IInstallFeatureOperation> pendingOperations;

	/**
	 * Crea una nueva acción de instalación para la actualización.
	 * @param pendingOperations lista de operaciones que se deben ejecutar
	 * @param version identificador de la versión que se instalará
	 */
	public UpdateInstallAction(List<IInstallFeatureOperation> pendingOperations, PluginVersionIdentifier version) {
		// version is not stored; only the pending operations are used.
		this.pendingOperations = pendingOperations;
	}

	@Override
	public void run() {
		UpdateProgressDialog dialog = new UpdateProgressDialog(Application.getActiveShell(), pendingOperations);

		try {
			dialog.run(true, false, null);
		} catch (Exception exception) {
			// An exception from the dialog shows the same warning as an ERROR result and skips the
			// restart.
			OperationMessageDialog.showWarning(Application.getActiveShell(), Messages.getString("SearchUpdates.8"), Messages.getString("SearchUpdates.9")); //$NON-NLS-1$ //$NON-NLS-2$
			return;
		}

		// Only OK restarts the workbench. Any result other than OK or ERROR does nothing.
		switch (dialog.getResult()) {
		case OK:
			PlatformUI.getWorkbench().restart();
			break;
		case ERROR:
			OperationMessageDialog.showWarning(Application.getActiveShell(), Messages.getString("SearchUpdates.8"), Messages.getString("SearchUpdates.9")); //$NON-NLS-1$ //$NON-NLS-2$
			break;
		}
	}
}
