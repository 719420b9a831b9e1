package com.synezo.evc.igu.main.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.actions.ActionRegistry2;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.BasePalette;
import com.synezo.evc.igu.main.presentation.PresentationController;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.projects.EVCProjectManagerModel;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IPlatformRunnable;
import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.gef.EditPart;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.Bundle;

/**
 * Job 12: File > New prototype, then Create on the device panel, copies the empty template into
 * the work folder and opens it in a LayoutEditor whose viewer shows the first screen, beside the
 * five palettes. Equinox runs in-process as in ApplicationStartTest (needs a display).
 */
public class LayoutEditorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final List<Object> seen = new ArrayList<Object>();

	@Test
	public void newPrototypeOpensTheEditorOnItsFirstScreen() throws Exception {
		File install = tmp.newFolder("install"), home = tmp.newFolder("home");
		for (File f : new File("001_synezo/install/etc").listFiles()) {
			new File(install, "etc").mkdirs();
			Files.copy(f.toPath(), new File(install, "etc/" + f.getName()).toPath());
		}
		Files.copy(new File("001_synezo/install/PrototyperFree.ini").toPath(), new File(install, "PrototyperFree.ini").toPath());
		new File(home, "Synezo/PrototyperFree/etc").mkdirs(); // no first-run notice
		Files.copy(new File(install, "etc/recentFiles.xml").toPath(), new File(home, "Synezo/PrototyperFree/etc/recentFiles.xml").toPath());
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
			for (int round = 0; round < 3; round++) { // a bundle whose activator needs another is tried again
				for (Bundle b : EclipseStarter.getSystemBundleContext().getBundles()) {
					if (b.getHeaders().get("Fragment-Host") == null && !b.getSymbolicName().matches("org\\.eclipse\\.(emf|update)\\..*")) {
						try {
							b.start();
						} catch (Exception e) {
							// next round
						}
					}
				}
			}
			Thread user = new Thread() {
				public void run() {
					waitFor(false);
					Display.getDefault().syncExec(() -> {
						Application.mainActions.getRegistry().getAction(ActionRegistry2.NEW_PROTOTYPE_ACTION).run();
						press(PresentationController.getInstance().getSlidingPanel(), "Create");
					});
					waitFor(true); // the editor opens a few seconds later
					Display.getDefault().syncExec(() -> {
						try {
							LayoutEditor editor = (LayoutEditor) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
							EditPart canvas = editor.getViewer().getContents();
							seen.add(((EditPart) canvas.getChildren().get(0)).getModel());
							seen.add(EVCProjectManagerModel.getEvcProjectManagerModel().getCurrentProject().getScreens().get(0));
							for (BasePalette palette : editor.getPalettes().getPalettes()) {
								if (palette.getTabItem() != null) {
									seen.add(palette.getPaletteId());
								}
							}
						} finally {
							Application.mainActions.getRegistry().getAction(ActionRegistry2.EXIT_APPLICATION_ACTION).run();
						}
					});
				}
			};
			user.setDaemon(true);
			user.start();
			assertEquals(IPlatformRunnable.EXIT_OK, new Application().run(null));
			assertEquals(seen.toString(), 7, seen.size());
			assertSame(((Screen) seen.get(1)).getItemGroup(), seen.get(0));
			assertTrue(seen.toString(), seen.containsAll(Arrays.asList("WidgetsPalette", "MyWidgetsPalette",
					"PropertiesPalette", "ScreensPalette", "OutlinePalette")));
		} finally {
			EclipseStarter.shutdown();
		}
	}

	/** Waits until the main window is open, or until its active editor is a LayoutEditor. */
	private static void waitFor(final boolean editor) {
		for (int i = 0; i < 120; i++) {
			final boolean[] done = new boolean[1];
			if (PlatformUI.isWorkbenchRunning() && PlatformUI.getWorkbench().getWorkbenchWindowCount() > 0) {
				Display.getDefault().syncExec(() -> done[0] = !editor
						|| PlatformUI.getWorkbench().getWorkbenchWindows()[0].getActivePage().getActiveEditor() instanceof LayoutEditor);
			}
			if (done[0]) {
				return;
			}
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	/** Selects the push button with the given text inside the composite. */
	private static boolean press(Composite parent, String text) {
		for (Control c : parent.getChildren()) {
			if (c instanceof Button && text.equals(((Button) c).getText())) {
				c.notifyListeners(SWT.Selection, null);
				return true;
			}
			if (c instanceof Composite && press((Composite) c, text)) {
				return true;
			}
		}
		return false;
	}
}
