/*
 * Builds a throwaway install holding the feature at 5.0.0, starts an embedded Equinox on it, and
 * opens the update dialog twice against update sites generated by a shell script: first at the
 * same version, then at a newer one. The install and configuration folders, the sites and the
 * framework's files all live in the temporary folder. The framework is shut down in the finally
 * block, so a failed assertion still stops it. The site URL goes into a preference store that an
 * anonymous EVCPlugin subclass answers from getPreferenceStore.
 */
package com.synezo.evc.igu.dialogs.updates;

import static org.junit.Assert.assertEquals;

import com.synezo.evc.igu.main.EVCPlugin;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.net.proxy.IProxyService;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.core.runtime.content.IContentTypeManager;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.security.storage.ISecurePreferences;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.update.configurator.ConfiguratorUtils;
import org.eclipse.update.core.SiteManager;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.Bundle;

/**
 * Job 102: the search dialog's check compares the install's com.synezo.evc.feature 5.0.0 with a
 * local update site made by feature/make-update-site.sh. The update manager runs in an Equinox
 * started here that shares the test's class path (needs a display, as under xvfb-run).
 */
public class UpdateCheckTaskTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void onlyNewerFeatureOnTheSiteIsOffered() throws Exception {
		// The install folder becomes osgi.install.area, so this feature.xml, under a folder named
		// for version 5.0.0, is the installed feature the check compares against.
		File install = tmp.newFolder("install");
		File feature = new File(install, "features/com.synezo.evc.feature_5.0.0/feature.xml");
		feature.getParentFile().mkdirs();
		// The path is relative, so the test must run from the directory that holds 001_synezo.
		Files.copy(new File("001_synezo/feature/feature.xml").toPath(), feature.toPath());

		Map<String, String> props = new HashMap<String, String>();
		props.put("osgi.install.area", install.toURI().toString());
		props.put("osgi.configuration.area", tmp.newFolder("configuration").getPath());
		// The app parent loader and boot delegation of every package let bundles load classes from
		// the test's class path, so the bundles and the test share one copy of each class.
		props.put("osgi.parentClassloader", "app");
		props.put("org.osgi.framework.bootdelegation", "*");
		props.put("osgi.java.profile", EclipseStarter.class.getResource("/JavaSE-1.8.profile").toString());
		props.put("org.eclipse.update.reconcile", "false");
		// Each listed class contributes its jar or folder as a reference: entry, and the bundles
		// are installed from these.
		props.put("osgi.bundles", bundles(IProgressMonitor.class, Platform.class, Job.class, IExtensionRegistry.class, IContentTypeManager.class,
				IApplication.class, IEclipsePreferences.class, ISecurePreferences.class, IProxyService.class, ConfiguratorUtils.class, SiteManager.class));
		EclipseStarter.setInitialProperties(props);
		try {
			EclipseStarter.startup(new String[0], null);
			// started in this order by hand: classes loaded through the test's class path start none lazily
			for (Bundle b : EclipseStarter.getSystemBundleContext().getBundles())
				b.start();
			final PreferenceStore store = new PreferenceStore();
			new EVCPlugin() {
				public IPreferenceStore getPreferenceStore() {
					return store;
				}
			};
			store.setValue("urlUpdates", site("5.0.0"));
			UpdateDialog dialog = new UpdateDialog(null);
			dialog.open(); // the check runs 2 s after the dialog is created, then closes it
			assertEquals("5.0.0", dialog.getLatestVersion().toString());
			assertEquals(0, dialog.getPendingOperations().size()); // same version: up to date
			store.setValue("urlUpdates", site("5.0.1"));
			dialog = new UpdateDialog(null);
			dialog.open();
			assertEquals("", dialog.getStatus());
			assertEquals("5.0.1", dialog.getLatestVersion().toString());
			assertEquals(1, dialog.getPendingOperations().size());
		} finally {
			EclipseStarter.shutdown();
		}
	}

	/**
	 * Runs the script into a new folder named after the version and answers its file URL.
	 * TemporaryFolder.newFolder throws for a name it already made, so each version can be asked
	 * for once per test. The script's output goes to the test's console, and any exit code but 0
	 * fails the test.
	 */
	private String site(String version) throws Exception {
		File site = tmp.newFolder("site" + version);
		assertEquals(0, new ProcessBuilder("bash", "001_synezo/feature/make-update-site.sh", site.getPath(), version).inheritIO().start().waitFor());
		return site.toURI().toString();
	}

	/**
	 * Joins the code-source locations with commas, e.g. two classes give
	 * "reference:file:/a.jar,reference:file:/b.jar". Every entry starts with a comma that
	 * substring(1) drops from the first, so at least one class must be given.
	 */
	private static String bundles(Class<?>... classes) {
		String list = "";
		for (Class<?> c : classes)
			list += ",reference:" + c.getProtectionDomain().getCodeSource().getLocation();
		return list.substring(1);
	}
}
