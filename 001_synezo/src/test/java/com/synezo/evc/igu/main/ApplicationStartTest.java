package com.synezo.evc.igu.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.synezo.evc.igu.main.actions.ActionRegistry2;
import com.synezo.evc.igu.main.presentation.PresentationController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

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
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleException;

/**
 * Jobs 1, 3, 4 and 11: Application runs in an Equinox started here (the program's bundle is
 * 001_synezo/bundle, its classes come from the test's class path), opens the main window with its
 * File and Help menus (the others fill when a project opens), the main tool bar and the welcome
 * page, and File > Exit ends the run with EXIT_OK (needs a display, as under xvfb-run).
 */
public class ApplicationStartTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void startOpensTheMainWindowAndExitEndsTheRun() throws Exception {
		File install = tmp.newFolder("install"), home = tmp.newFolder("home");
		copy(new File("001_synezo/install").toPath(), install.toPath());
		File userEtc = new File(home, "Synezo/PrototyperFree/etc");
		userEtc.mkdirs(); // a user folder prepared before, so no first-run notice
		Files.copy(new File(install, "etc/recentFiles.xml").toPath(), new File(userEtc, "recentFiles.xml").toPath());

		Map<String, String> props = new HashMap<String, String>();
		props.put("osgi.install.area", install.toURI().toString());
		props.put("osgi.configuration.area", tmp.newFolder("configuration").getPath());
		props.put("osgi.instance.area", tmp.newFolder("workspace").toURI().toString());
		props.put("user.home", home.getPath());
		props.put("osgi.parentClassloader", "app");
		props.put("org.osgi.framework.bootdelegation", "*");
		props.put("osgi.java.profile", EclipseStarter.class.getResource("/JavaSE-1.8.profile").toString());
		props.put("eclipse.pluginCustomization", new File("001_synezo/bundle/plugin_customization.ini").getAbsolutePath());
		String bundles = "reference:" + new File("001_synezo/bundle").toURI();
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			if ((entry.contains("org/eclipse") || entry.contains("org/mod4j") || entry.contains("icu")) && !entry.contains("/osgi/")) {
				bundles += ",reference:" + new File(entry).toURI();
			}
		}
		props.put("osgi.bundles", bundles);
		EclipseStarter.setInitialProperties(props);
		EclipseStarter.startup(new String[0], null);
		try {
			// The classes come from the class path, so no bundle starts lazily: all are started here,
			// and one whose activator needs a bundle not started yet is tried again next round.
			for (int round = 0; round < 3; round++) {
				for (Bundle b : EclipseStarter.getSystemBundleContext().getBundles()) {
					if (b.getHeaders().get("Fragment-Host") == null && !b.getSymbolicName().matches("org\\.eclipse\\.(emf|update)\\..*")) {
						try {
							b.start();
						} catch (BundleException e) {
							// started in a later round
						}
					}
				}
			}
			final List<String> menus = new ArrayList<String>();
			Thread exit = new Thread() {
				public void run() {
					while (!PlatformUI.isWorkbenchRunning() || PlatformUI.getWorkbench().getWorkbenchWindowCount() == 0) {
						sleepQuietly();
					}
					sleepQuietly();
					Display.getDefault().syncExec(new Runnable() {
						public void run() {
							IWorkbenchWindow window = PlatformUI.getWorkbench().getWorkbenchWindows()[0];
							for (IContributionItem item : ((WorkbenchWindow) window).getMenuManager().getItems()) {
								if (item instanceof MenuManager && item.isVisible()) {
									menus.add(((MenuManager) item).getMenuText().replace("&", ""));
								}
							}
							menus.add("tools:" + Application.mainActions.getPublishToolBar().getControl().getItemCount());
							menus.add("welcome:" + PresentationController.getInstance().getDetailPanel().isVisible());
							Application.mainActions.getRegistry().getAction(ActionRegistry2.EXIT_APPLICATION_ACTION).run();
						}
					});
				}
			};
			exit.setDaemon(true);
			exit.start();
			assertEquals(IPlatformRunnable.EXIT_OK, new Application().run(null));
			assertEquals(Arrays.asList("File", "Help", "tools:4", "welcome:true"), menus);
			assertTrue(new File(home, "Synezo/PrototyperFree/work").isDirectory());
		} finally {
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

	private static void copy(Path from, Path to) throws Exception {
		try (Stream<Path> paths = Files.walk(from)) {
			for (Path p : (Iterable<Path>) paths::iterator) {
				Path target = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(target);
				} else {
					Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}
}
