package com.synezo.evc.igu.main;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class UserDirInitializerTest {

	/** Job 2 picks the newest previous install folder first: names are ordered descending. */
	@Test
	public void previousInstallFoldersAreOrderedNewestFirst() {
		FileNameComparator comparator = new FileNameComparator();
		assertTrue(comparator.compare(new File("Free_1.1.0"), new File("Free_1.0.0")) < 0);
		assertTrue(comparator.compare(new File("Free_1.0.0"), new File("Free_1.1.0")) > 0);
	}
}
