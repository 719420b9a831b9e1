/*
 * Prepares throwaway install, configuration, workspace and user folders and points the Equinox
 * launch properties at them. The bundle list names the program's bundle folder and the platform
 * jars picked from the test class path. Once the framework is up, every non-fragment bundle
 * outside the excluded EMF and update families is started by hand. Callers run Application against
 * the running framework and must call EclipseStarter.shutdown() themselves. The returned home is
 * where the application makes its per-user folders.
 */
package com.synezo.evc.igu.main;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleException;

/**
 * Starts Equinox in-process for the tests that run Application: the program's bundle is
 * 001_synezo/bundle, its classes and the platform's come from the test's class path, the install
 * root and a prepared user folder (no first-run notice) are temporary folders.
 */
public class PlatformFixture {

	/** Starts the platform and returns the user home; stop it with EclipseStarter.shutdown(). */
	public static File start(TemporaryFolder tmp) throws Exception {
		// These relative paths, like the ones below, resolve against the working directory, so the
		// tests must run from the folder that holds 001_synezo.
		File install = tmp.newFolder("install"), home = tmp.newFolder("home");
		copy(new File("001_synezo/install").toPath(), install.toPath());
		File userEtc = new File(home, "Synezo/PrototyperFree/etc");
		userEtc.mkdirs();
		// Files.copy without options throws if the target exists, which cannot happen in a home
		// folder made just above.
		Files.copy(new File(install, "etc/recentFiles.xml").toPath(), new File(userEtc, "recentFiles.xml").toPath());

		Map<String, String> props = new HashMap<String, String>();
		props.put("osgi.install.area", install.toURI().toString());
		props.put("osgi.configuration.area", tmp.newFolder("configuration").getPath());
		props.put("osgi.instance.area", tmp.newFolder("workspace").toURI().toString());
		props.put("user.home", home.getPath());
		// "app" makes the application class loader the parent of bundle class loaders. Boot
		// delegation "*" sends every class lookup to that parent first, so bundles get their
		// classes from the test class path.
		props.put("osgi.parentClassloader", "app");
		props.put("org.osgi.framework.bootdelegation", "*");
		// The Java profile is read from the framework jar's own resources.
		props.put("osgi.java.profile", EclipseStarter.class.getResource("/JavaSE-1.8.profile").toString());
		props.put("eclipse.pluginCustomization", new File("001_synezo/bundle/plugin_customization.ini").getAbsolutePath());
		// reference: URLs make Equinox use the folder and the jars in place instead of copying
		// them into its configuration area.
		String bundles = "reference:" + new File("001_synezo/bundle").toURI();
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			// Keeps class path entries whose path contains org/eclipse, org/mod4j or icu, and
			// drops any whose path contains /osgi/.
			if ((entry.contains("org/eclipse") || entry.contains("org/mod4j") || entry.contains("icu")) && !entry.contains("/osgi/")) {
				bundles += ",reference:" + new File(entry).toURI();
			}
		}
		props.put("osgi.bundles", bundles);
		EclipseStarter.setInitialProperties(props);
		EclipseStarter.startup(new String[0], null);
		// The classes come from the class path, so no bundle starts lazily: all are started here,
		// and one whose activator needs a bundle not started yet is tried again next round.
		for (int round = 0; round < 3; round++) {
			// Calling start on a bundle that is already active does nothing, so later rounds only
			// affect bundles that failed before. A bundle still failing after the third round
			// stays unstarted and no error is raised.
			for (Bundle b : EclipseStarter.getSystemBundleContext().getBundles()) {
				// Fragments cannot be started, and bundles named org.eclipse.emf.* or
				// org.eclipse.update.* are never started here.
				if (b.getHeaders().get("Fragment-Host") == null && !b.getSymbolicName().matches("org\\.eclipse\\.(emf|update)\\..*")) {
					try {
						b.start();
					} catch (BundleException e) {
						// started in a later round
					}
				}
			}
		}
		return home;
	}

	/**
	 * Files.walk yields each directory before its contents, so a directory is always created
	 * before any file is copied into it.
	 */
	private static void copy(Path from, Path to) throws Exception {
		try (Stream<Path> paths = Files.walk(from)) {
			for (Path p : (Iterable<Path>) paths::iterator) {
				Path target = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(target);
				} else {
					// REPLACE_EXISTING overwrites files already present at the target.
					Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}
}
