/*
 * Starts an embedded Equinox framework from the test's own classpath. It builds a two-screen
 * prototype whose item navigates to the second screen on click and on double click, and runs the
 * documentation export synchronously into a temporary .docx. The file is then opened as a zip: its
 * main document part must name both screens and both events, and exactly three JPEG media entries
 * must be present. The runtimeState helper, also used by the image tests, installs the runtime
 * state by reflection.
 */
package com.synezo.evc.igu.actions.documentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.events.EventCase;
import com.synezo.evc.model.events.ScreenNavigationEvent;
import com.synezo.evc.model.events.popup.PopupParameter;
import com.synezo.evc.operations.jobs.JobFixture;
import com.synezo.prototyper.api.ui.event.EventType;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.junit.Test;
import org.osgi.framework.Bundle;

/**
 * Job 91: File > Export to PDF on a prototype of two screens, one with an item whose events
 * are named in the document, in an Equinox started here so the
 * plug-in's files resolve (needs a display, as under xvfb-run). The file dialog and the progress
 * dialog need the workbench: the path is given and the export runs as that dialog runs it.
 */
public class ScreensListDocxActionTest extends JobFixture {

	@Test
	public void exportShowsBothScreensWithTheirImages() throws Exception {
		Map<String, String> props = new HashMap<String, String>();
		props.put("osgi.configuration.area", tmp.newFolder("configuration").getPath());
		// The application class loader as parent, with boot delegation of every package, lets
		// framework bundles see classes already on the test classpath.
		props.put("osgi.parentClassloader", "app");
		props.put("org.osgi.framework.bootdelegation", "*");
		// The Java profile comes from a resource next to EclipseStarter, so the framework knows
		// the execution environment.
		props.put("osgi.java.profile", EclipseStarter.class.getResource("/JavaSE-1.8.profile").toString());
		String bundles = "reference:" + new File("001_synezo/bundle").toURI();
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			// Only classpath entries whose path matches the pattern become reference bundles,
			// which are installed in place without copying; entries with /osgi/ in the path are
			// left out.
			if (entry.matches(".*(org/eclipse|org/mod4j|icu).*") && !entry.contains("/osgi/")) {
				bundles += ",reference:" + new File(entry).toURI();
			}
		}
		props.put("osgi.bundles", bundles);
		EclipseStarter.setInitialProperties(props);
		EclipseStarter.startup(new String[0], null);
		for (Bundle b : EclipseStarter.getSystemBundleContext().getBundles()) {
			// Of the installed bundles only these two are started explicitly; the pattern matches
			// org.eclipse.equinox.common and org.eclipse.core.runtime exactly.
			if (b.getSymbolicName().matches("org\\.eclipse\\.(equinox\\.common|core\\.runtime)")) {
				b.start();
			}
		}
		EVCPlugin.setUserDirPath(tmp.newFolder("user").getPath());
		runtimeState();
		Screen details = new Screen("Details", project.getDefaultTemplate(), project);
		project.addScreen(details);
		GraphicalLook linked = rectangle(10, 10);
		for (EventType type : new EventType[] { EventType.ON_CLICK, EventType.ON_DOUBLE_CLICK }) {
			EventCase go = new EventCase();
			linked.getEventFirer().getEvent(type).addCase(go);
			// Each event gets a case whose first block navigates to Details, so both event types
			// appear as linked in the export.
			go.getBlocks().get(0).addEventElement(new ScreenNavigationEvent(details, new PopupParameter(), null));
		}
		final File out = new File(tmp.getRoot(), "demo.docx");
		new ScreensListDocxAction(project) {
			@Override
			protected String chooseOutputPdfPath() {
				return out.getPath();
			}

			@Override
			protected void runPrintSetup(String template, String output, HashMap models, boolean layouts, boolean styles, boolean data) {
				// Runs the export on the calling thread instead of under a progress dialog; a
				// checked failure is rethrown unchecked, so the test fails with it.
				try {
					new DocumentationExportOperation(this, template, output, models, layouts, styles, data).run(new NullProgressMonitor());
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		}.run();
		// The framework is shut down once the export has returned; the archive is read afterwards.
		EclipseStarter.shutdown();
		try (ZipFile docx = new ZipFile(out)) {
			// word/document.xml is the main part of a .docx, and the text of each run sits in w:t
			// elements.
			String text = new String(docx.getInputStream(docx.getEntry("word/document.xml")).readAllBytes(), "UTF-8");
			assertTrue(text, text.contains("<w:t>" + home.getName() + "</w:t>") && text.contains("<w:t>Details</w:t>"));
			assertTrue(text, text.contains("<w:t>Click/Tap</w:t>") && text.contains("<w:t>Double Click</w:t>"));
			int images = 0;
			for (ZipEntry e : Collections.list(docx.entries())) {
				// Only media entries named document_image_ with a .jpeg extension are counted.
				images += e.getName().matches("word/media/document_image_.*\\.jpeg") ? 1 : 0;
			}
			assertEquals(3, images); // the two screens and the linked item's marker
		}
	}

	/** The runtime state the open editor gives, which exports render their screens in. */
	public static void runtimeState() throws Exception {
		// Reflection reaches the private static field; null is passed as the target to set because
		// the field is static.
		java.lang.reflect.Field state = com.synezo.evc.runtimeinfo.RuntimeInfo.class.getDeclaredField("state");
		state.setAccessible(true);
		state.set(null, new com.synezo.evc.runtimeinfo.RuntimeStateManager(null));
	}
}
