/*
 * Supplies the backups dialog with two parameters from BackupManager: the list of backups, then a
 * Long estimate of the space freed by deleting them all. checkParameters does nothing and returns
 * 0.
 */
package com.synezo.evc.operations.projects;

import com.synezo.evc.igu.main.BackupManager;
import com.synezo.senderror.client.ReportMode;
import com.synezo.senderror.client.ErrorReporter;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.List;

public class ModifyBackupsOperation extends Operation {

	public ModifyBackupsOperation(AbstractModel model) {
		super(model);
	}

	@Override
	public List getExtraModels() {
		List backupsList = new ArrayList();
		try {
			BackupManager backupManager = BackupManager.getInstance();

			List generatedBackupList = backupManager.getBackups();
			OperationParameter validBackupsListParameter = new OperationParameter();
			validBackupsListParameter.setValue(generatedBackupList);
			backupsList.add(validBackupsListParameter);
			long estimatedFreeSpaceAfterDeleteAll = 0;
			// The estimate stays 0 for an empty list, so getBackupsSize is only queried when
			// backups exist.
			if (!generatedBackupList.isEmpty()) {
				estimatedFreeSpaceAfterDeleteAll = backupManager.getBackupsSize();
			}
			OperationParameter estimatedFreeSpaceParameter = new OperationParameter();
			estimatedFreeSpaceParameter.setValue(Long.valueOf(estimatedFreeSpaceAfterDeleteAll));
			backupsList.add(estimatedFreeSpaceParameter);

			return backupsList;
		} catch (Exception e) {
			ErrorReporter.send(e, ReportMode.ONLY_SEND_REPORT);
			// Any failure is sent as a report without a dialog, and null is returned, so callers
			// of getBackups must handle null.
			return null;
		}
	}

	/** The backups list and free-space estimate shown by the backups dialog. */
	public List getBackups() {
		// Rebuilds both parameters from BackupManager on every call.
		return getExtraModels();
	}

	@Override
	public int checkParameters(List<OperationParameter> list) {
		return 0;
	}

}
