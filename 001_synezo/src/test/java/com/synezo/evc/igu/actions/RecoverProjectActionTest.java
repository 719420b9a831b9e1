/*
 * Points the plug-in at a temporary user folder, limits the kept backups to 2, and seeds two empty
 * older backup files in the project's backup folder before making a real backup. The listing from
 * ModifyBackupsOperation must hold only two paths, the newer seeded file first and the fresh
 * backup second. The fresh backup's non-zero length must equal the value of the second returned
 * parameter.
 */
package com.synezo.evc.igu.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.synezo.evc.igu.main.AutoSaveJob;
import com.synezo.evc.igu.main.BackupManager;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.operations.jobs.JobFixture;
import com.synezo.evc.operations.projects.ModifyBackupsOperation;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.io.File;
import java.util.List;

import org.junit.Test;

/**
 * Job 20: File > Recover prototype lists the backups the auto-save made (ModifyBackupsOperation, as
 * RecoverProjectAction runs it for its dialog); opening one needs the workbench.
 */
public class RecoverProjectActionTest extends JobFixture {

	@Test
	public void backupsAreListedOldestFirstKeepingTheNumberSet() throws Exception {
		EVCPlugin.setUserDirPath(tmp.newFolder("user").getPath());
		// With two files already present, the new backup makes three, one above this limit, so the
		// older seeded file is expected to be missing from the listing.
		EVCPlugin.getDefault().getPreferenceStore().setValue(AutoSaveJob.PREF_NUMBER_BACKUPS, 2);
		String folder = "./backups/" + project.getId() + "_demo/";
		for (String old : new String[] { "demo_2020-01-01_10h00m00s.vp", "demo_2020-01-02_10h00m00s.vp" }) {
			File file = new File(BackupManager.getInstance().getBackupPath(folder + old));
			file.getParentFile().mkdirs();
			// The seeded files are empty, so the non-zero length checked below can only come from
			// the real backup.
			file.createNewFile();
		}
		BackupManager.getInstance().createBackup(project, "demo");
		List<?> result = new ModifyBackupsOperation(null).getBackups();
		// The first returned parameter carries the list of paths as its value; the second carries
		// a length, compared below with the newest file's.
		List<?> paths = (List<?>) ((OperationParameter) result.get(0)).getValue();
		assertEquals(2, paths.size());
		assertEquals(folder + "demo_2020-01-02_10h00m00s.vp", paths.get(0));
		File newest = new File(BackupManager.getInstance().getBackupPath((String) paths.get(1)));
		assertTrue(newest.length() > 0);
		assertEquals(newest.length(), ((OperationParameter) result.get(1)).getValue());
	}
}
