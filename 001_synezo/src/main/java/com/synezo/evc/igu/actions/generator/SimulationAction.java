/*
 * Generates a simulation of the project and shows it in a browser. The constructor builds a
 * SimulationGenerator from getBasePath and getOutputPath. createRunnable hands a
 * GeneratorProgressRunnable to the base flow, and that runnable calls back into openInBrowser once
 * generation ends. When the "browser" preference is set, openInBrowser uses the base launch.
 * Otherwise it starts Chromium itself: on macOS through the open command, and elsewhere through a
 * portable executable under the user directory, falling back to the base launch when that file is
 * missing.
 */
package com.synezo.evc.igu.actions.generator;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.generator.application.simulation.SimulationGenerator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Shell;

/**
 * Action to allow the user to put the prototype in simulation mode.
 */
@SuppressWarnings("restriction")
public class SimulationAction extends AbstractGeneratorAction {

	/** This action's id */
	public static final String ACTION_ID = "com.synezo.evc.igu.actions.generator." + 'e';

	/**
	 * Null until the first direct launch; on macOS a non-null value switches later launches from
	 * opening a new window to opening a new tab.
	 */
	private transient Process browserProcess;
	
	/**
	 * Appended to EVCPlugin.getUserDirPath() with no separator in between, so that path has to end
	 * with one.
	 */
	private static final String PORTABLE_BROWSER_PATH = "ChromiumPortable/ChromiumPortable.exe";
	private static final String BROWSER_NAME = "Chromium";
	/**
	 * Filled once in the static initializer and shared by all instances; appended to every direct
	 * launch outside macOS, and only to the first launch on macOS.
	 */
	private static final List<String> BROWSER_ARGS = new ArrayList<String>(); 
    static {
        BROWSER_ARGS.add("--allow-file-access-from-files");
        BROWSER_ARGS.add("--bwsi");
        BROWSER_ARGS.add("--no-first-run");
        BROWSER_ARGS.add("--no-default-browser-check");
        BROWSER_ARGS.add("--disable-popup-blocking");
        BROWSER_ARGS.add("--disable-restore-session-state");
        BROWSER_ARGS.add("--disable-translate");
        BROWSER_ARGS.add("--homepage http://www.vendor.example");
    }
	
	/**
	 * @param project The project model.
	 */
	public SimulationAction(EVCProjectModel project) {
		super(project);
		setImageDescriptor(EVCPlugin.findImageDescriptor("icons" + File.separator + "refActions icons" + File.separator
				+ "simulate.png"));
		setText(bundle.getString("simulateAction"));
		setId(ACTION_ID);
		// Assign the action to the command.
		setActionDefinitionId("com.synezo.evc.igu.actions.generator.SimulationAction.command");
		// getOutputPath is evaluated here in the constructor, so it needs the project that super
		// has just stored.
		generator = new SimulationGenerator(project, getBasePath(), getOutputPath());
	}

	@Override
	protected String getOutputPath() {
		String outputDir = "";
		// E.g. a dev generator path /ws/generator and project "Demo" give /ws/generator/work/Demo;
		// outside development mode, output goes into the project's own folder.
		if (Platform.inDevelopmentMode()) {
			outputDir = getDevGeneratorPath() + "/work/" + project.getName();
		} else {
			outputDir = project.getPath();
		}
		return outputDir;
	}

	@Override
	protected Boolean isReady(Shell shell) {
		// The value only reaches createRunnable, which does not use it.
		return false;
	}

	@Override
	protected IRunnableWithProgress createRunnable(String outputDir, Boolean ready) {
		return new GeneratorProgressRunnable(this, outputDir);
	}

	@Override
	protected void openInBrowser(String fileLoc) {
		// A non-empty "browser" preference delegates to the base launcher.
		if (EVCPlugin.getDefault().getPreferenceStore().getString("browser").length() > 0) {
			super.openInBrowser(fileLoc);
		} else {
		    String u = toFileUri(fileLoc);
	            try {
	                List<String> args = new ArrayList<String>();
	                if (ColorPalette.isMac) {
	                    if (browserProcess == null) {
	                        // if no browser is opened to open a file, a new browser window will be automatically created
	                        args.add("open");
	                        // -F opens the application fresh, without restoring its windows, and
	                        // the flags after --args go to Chromium itself.
	                        args.add("-F");
	                        args.add("-a");
	                        args.add(BROWSER_NAME);
	                        args.add("--args");
	                        args.add(u);
	                        args.addAll(BROWSER_ARGS);
	                    } else {
	                        // browser is already opened, we just open the file in a new tab
	                        args.add("open");
	                        args.add("-a");
	                        args.add(BROWSER_NAME);
	                        args.add(u);
	                    }
	                } else {
	                    File file = new File(EVCPlugin.getUserDirPath() + PORTABLE_BROWSER_PATH);
		            // Without the portable browser, the default browser is used and no process is
		            // recorded.
		            if (!file.exists()) {
		                // fall back to default browser
		                super.openInBrowser(fileLoc); 
		                return;
		            }
		            args.add(EVCPlugin.getUserDirPath() + PORTABLE_BROWSER_PATH);
		            args.addAll(BROWSER_ARGS);
	                    // Here the raw file location, not the URI, is passed to --app.
	                    args.add("--app=" + fileLoc);
	                }
	                // If starting fails, the IOException is logged and browserProcess keeps its
	                // previous value.
	                browserProcess = new ProcessBuilder(args).start();
	            } catch (IOException ex) {
	                ColorPalette.LOG.error("error invoking browser!", ex);
	            }
		}
	}
}
