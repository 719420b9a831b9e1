/*
 * Runs a full application start against the in-process platform from PlatformFixture. The main
 * thread runs Application until it returns. Meanwhile a daemon thread waits for the first
 * workbench window, then on the UI thread reads the visible top-level menus, the tool bar item
 * count and the detail panel visibility, and runs the exit action. The return code, the collected
 * strings and the work folder under the temporary user home are checked only after Application
 * returns, and the platform is always shut down afterwards.
 */
package com.synezo.evc.igu.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.synezo.evc.igu.main.actions.ActionRegistry2;
import com.synezo.evc.igu.main.presentation.PresentationController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.IPlatformRunnable;
import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchWindow;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Jobs 1, 3, 4 and 11: Application runs in an Equinox started here (the program's bundle is
 * 001_synezo/bundle, its classes come from the test's class path), opens the main window with its
 * File and Help menus (the others fill when a project opens), the main tool bar and the welcome
 * page, and File > Exit ends the run with EXIT_OK (needs a display, as under xvfb-run).
 */
public class ApplicationStartTest {

	/**
	 * Gives each run fresh install, configuration, workspace and home folders, which JUnit deletes
	 * afterwards.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void startOpensTheMainWindowAndExitEndsTheRun() throws Exception {
		File home = PlatformFixture.start(tmp);
		try {
			// Filled on the UI thread inside syncExec and read by the main thread only after run
			// returns.
			final List<String> menus = new ArrayList<String>();
			Thread exit = new Thread() {
				public void run() {
					// Polls every half second with no time limit, and ends only once the workbench
					// runs and counts a window.
					while (!PlatformUI.isWorkbenchRunning() || PlatformUI.getWorkbench().getWorkbenchWindowCount() == 0) {
						sleepQuietly();
					}
					// One more half second passes before the menus and tool bar are read.
					sleepQuietly();
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							IWorkbenchWindow window = PlatformUI.getWorkbench().getWorkbenchWindows()[0];
							// Only visible MenuManager entries count, and ampersands are stripped,
							// so "&File" becomes "File".
							for (IContributionItem item : ((WorkbenchWindow) window).getMenuManager().getItems()) {
								if (item instanceof MenuManager && item.isVisible()) {
									menus.add(((MenuManager) item).getMenuText().replace("&", ""));
								}
							}
							menus.add("tools:" + Application.mainActions.getPublishToolBar().getControl().getItemCount());
							menus.add("welcome:" + PresentationController.getInstance().getDetailPanel().isVisible());
							// Exit runs inside the same syncExec, and closing the workbench is
							// what lets Application.run on the main thread return.
							Application.mainActions.getRegistry().getAction(ActionRegistry2.EXIT_APPLICATION_ACTION).run();
						}
					});
				}
			};
			// As a daemon, the waiting thread cannot keep the JVM alive if the run ends before a
			// window opens.
			exit.setDaemon(true);
			exit.start();
			// run(null) blocks the main thread until the workbench closes.
			assertEquals(IPlatformRunnable.EXIT_OK, new Application().run(null));
			// The order is the menu bar entries first, then the tool bar count and the welcome
			// entry added after the loop.
			assertEquals(Arrays.asList("File", "Help", "tools:4", "welcome:true"), menus);
			assertTrue(new File(home, "Synezo/PrototyperFree/work").isDirectory());
		} finally {
			// Shutdown runs even when an assertion fails, so a later test can start a new
			// framework.
			EclipseStarter.shutdown();
		}
	}

	private static void sleepQuietly() {
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}
}
