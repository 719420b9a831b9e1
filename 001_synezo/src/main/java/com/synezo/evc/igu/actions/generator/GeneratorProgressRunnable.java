/*
 * Work unit run under the generation progress dialog for SimulationAction. It starts the
 * simulation generator on the current canvas. In development mode it also copies the project's
 * asset folders into the output directory. It then opens index.html from that directory. A
 * GeneratorException is wrapped in InvocationTargetException so GenerationRunnable can unwrap and
 * report it.
 */
package com.synezo.evc.igu.actions.generator;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.generator.application.simulation.SimulationGenerator;
import com.synezo.generator.engine.GeneratorException;
import com.synezo.util.file.FileUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.operation.IRunnableWithProgress;

/**
 * Contextual runnable of the generation process.
 */
class GeneratorProgressRunnable implements IRunnableWithProgress {
	final SimulationAction simulationAction;
	private final String outputDir;

	GeneratorProgressRunnable(SimulationAction simulationAction, String outputDir) {
		this.simulationAction = simulationAction;
		this.outputDir = outputDir;
	}

	@Override
	public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
		// -1 is IProgressMonitor.UNKNOWN, so the dialog shows indeterminate progress.
		monitor.beginTask(Messages.get("AbstractGeneratorAction.6"), -1);
		// The cast relies on generator being a SimulationGenerator, which the SimulationAction
		// constructor sets; generation writes to the action's own output path.
		try {
			((SimulationGenerator) simulationAction.generator).startGeneration(RuntimeInfo.getCurrentCanvas(),
					simulationAction.getOutputPath());
			// only in developer mode copy the images to work folder
			if (Platform.inDevelopmentMode()) {
				try {
					// A copy failure is only logged and the remaining steps still run, so the
					// browser opens even without the assets.
					FileUtils.copyDirectoryTo(simulationAction.project.getPath() + "/images", outputDir + "/images");
					FileUtils.copyDirectoryTo(simulationAction.project.getPath() + "/external", outputDir + "/external");
					FileUtils.copyDirectoryTo(simulationAction.project.getPath() + "/comments/attachments", outputDir
							+ "/comments/attachments");
				} catch (IOException e) {
					ColorPalette.LOG.error("copying images failed", e);
				}
			}
			// E.g. outputDir /ws/generator/work/Demo gives /ws/generator/work/Demo/index.html.
			simulationAction.openInBrowser(outputDir + "/index.html");
		} catch (GeneratorException e) {
			throw new InvocationTargetException(e);
		} finally {
			// Runs after success, after a wrapped failure and after any unchecked exception, so
			// the dialog always sees the task end.
			monitor.done();
		}
	}
}
