/*
 * Singleton that writes and lists prototype backups under the user folder. createBackup zips the
 * project and then trims that prototype's folder to the number the preference keeps. getBackups
 * and getBackupsSize walk every prototype folder through sorted, which keeps only .vp files in
 * name order. getBackupPath turns a listed relative path back into an absolute one.
 */
package com.synezo.evc.igu.main;

import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.util.file.FileUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Keeps the last backups of each prototype in {userDir}/backups: one folder
 * "<project id>_<project name>" per prototype, holding up to "number backups" zipped copies named
 * "<project name>_<yyyy-MM-dd>_<HH>h<mm>m<ss>s.vp". Backups are listed as "./backups/..." paths,
 * relative to the user folder.
 */
public class BackupManager {
	private static final String FOLDER = "backups";
	private static BackupManager instance;

	private BackupManager() {
	}

	public static BackupManager getInstance() {
		if (instance == null) {
			instance = new BackupManager();
		}
		return instance;
	}

	/** Zips the saved project folder as a new backup and drops the oldest beyond the preference. */
	public void createBackup(EVCProjectModel project, String projectName) throws IOException {
		File dir = new File(getBackupsDir(), project.getId() + "_" + projectName);
		String stamp = new SimpleDateFormat("yyyy-MM-dd_HH'h'mm'm'ss's'").format(new Date());
		// Generation files and "save" entries are left out of the zip.
		List<String> toSkip = new ArrayList<String>(FileUtils.GENERATION_FILES);
		toSkip.add("save");
		FileUtils.zipProject(project.getPath(), new File(dir, projectName + "_" + stamp + ".vp").getPath(), toSkip);
		// At least one backup is always kept, even when the preference is 0 or negative.
		int keep = Math.max(1, EVCPlugin.getDefault().getPreferenceStore().getInt(AutoSaveJob.PREF_NUMBER_BACKUPS));
		List<File> files = sorted(dir);
		// Deletes the oldest surplus; for example, five backups with keep 3 delete the first two
		// in name order, which are the two oldest.
		for (int i = 0; i < files.size() - keep; i++) {
			files.get(i).delete();
		}
	}

	/** "./backups/<folder>/<file>.vp" of every backup, the newest of each prototype last. */
	public List<String> getBackups() throws IOException {
		List<String> backups = new ArrayList<String>();
		File[] dirs = getBackupsDir().listFiles();
		// A missing backups folder makes listFiles return null, which gives an empty list.
		for (File dir : dirs == null ? new File[0] : dirs) {
			for (File file : sorted(dir)) {
				backups.add("." + File.separator + FOLDER + File.separator + dir.getName() + File.separator + file.getName());
			}
		}
		return backups;
	}

	/** Bytes taken by all the backups. */
	public long getBackupsSize() throws IOException {
		long size = 0;
		File[] dirs = getBackupsDir().listFiles();
		for (File dir : dirs == null ? new File[0] : dirs) {
			for (File file : sorted(dir)) {
				size += file.length();
			}
		}
		return size;
	}

	/** Absolute path of a backup listed by getBackups. */
	public String getBackupPath(String backup) throws IOException {
		// The listed path starts with "./backups" and is joined with no separator, as in
		// getBackupsDir, so the user folder path must end with one; getCanonicalPath then removes
		// the "./".
		return new File(EVCPlugin.getUserDirPath() + backup).getCanonicalPath();
	}

	private File getBackupsDir() throws IOException {
		return new File(EVCPlugin.getUserDirPath() + FOLDER);
	}

	/** The .vp files of a backup folder, oldest first (the names end with their date). */
	private static List<File> sorted(File dir) {
		File[] files = dir.listFiles();
		List<File> list = new ArrayList<File>();
		for (File f : files == null ? new File[0] : files) {
			if (f.getName().endsWith(".vp")) {
				list.add(f);
			}
		}
		// Files sort by path. Within one folder the names share the project-name prefix and end
		// with a zero-padded date stamp, so name order is time order.
		Collections.sort(list);
		return list;
	}
}
