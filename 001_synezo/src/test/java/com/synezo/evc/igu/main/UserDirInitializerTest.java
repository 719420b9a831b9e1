/*
 * Checks the helpers that choose which older user folder to migrate. FileNameComparator must rank
 * a higher version name ahead of a lower one. findLatestVersionDir must return the newest folder
 * under a root, with a trailing separator, whether one or two candidates exist.
 */
package com.synezo.evc.igu.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class UserDirInitializerTest {

	/** Job 2 picks the newest previous install folder first: names are ordered descending. */
	@Test
	public void previousInstallFoldersAreOrderedNewestFirst() {
		FileNameComparator comparator = new FileNameComparator();
		// "Free_1.1.0" against "Free_1.0.0" must give a negative result, the reverse of natural
		// string order.
		assertTrue(comparator.compare(new File("Free_1.1.0"), new File("Free_1.0.0")) < 0);
		assertTrue(comparator.compare(new File("Free_1.0.0"), new File("Free_1.1.0")) > 0);
	}

	/** Job 2 migrates from the latest older user folder, also when it is the only one. */
	@Test
	public void latestOlderUserFolderIsMigrated() throws Exception {
		File root = Files.createTempDirectory("users").toFile();
		assertTrue(new File(root, "Free_1.1.0/etc").mkdirs());
		// The expected value is the absolute folder path with a separator added at the end.
		String latest = new File(root, "Free_1.1.0").getAbsolutePath() + File.separator;
		assertEquals(latest, UserDirInitializer.findLatestVersionDir(root));
		// The older folder is added after the first check, to confirm it does not displace the
		// newer one.
		assertTrue(new File(root, "Free_1.0.0/etc").mkdirs());
		assertEquals(latest, UserDirInitializer.findLatestVersionDir(root));
	}
}
