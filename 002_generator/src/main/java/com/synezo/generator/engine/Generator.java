/*
 * Drives one generation. The constructor asks the subclass for the paths, the properties and the
 * application type, and bundles them with the prototype in an ApplicationContext. startGeneration
 * then empties and checks the output's html folder, runs the subclass's controllers in list order
 * and ends with its post-process. The aborted flag is shared between the generating thread and any
 * thread that calls abortGeneration.
 */
package com.synezo.generator.engine;

import com.synezo.generator.application.ApplicationContext;
import com.synezo.generator.context.ContextController;
import com.synezo.prototyper.api.IPrototype;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * Base of the generators: builds the context, then runs the controllers of the application and
 * its post-process.
 */
public abstract class Generator {

	private final ApplicationContext context;
	/**
	 * Volatile so that an abort set from another thread is seen by the loop in startGeneration; it
	 * is checked only between controllers, never inside one.
	 */
	private volatile boolean aborted;

	/**
	 * getPaths, getProperties and getType run here, before the subclass's constructor body, so
	 * their implementations cannot rely on the subclass's own fields.
	 */
	protected Generator(IPrototype prototype, String installPath, String outputPath, Boolean optimize) {
		Paths paths = getPaths(prototype.getApiPath(), installPath, outputPath);
		context = new ApplicationContext(prototype, optimize, paths, getProperties(optimize), getType());
	}

	public ApplicationContext getContext() {
		return context;
	}

	/**
	 * Writes the site: clears the generated files of earlier runs, then runs every controller and
	 * the post-process. Stops after the running controller if aborted.
	 */
	public void startGeneration() throws GeneratorException {
		// Clears any abort requested before this run began.
		aborted = false;
		Paths paths = context.getPaths();
		// With output "/out/" this is "/out/html/"; only its direct entries are deleted, and a
		// failed delete does not stop the run.
		File folder = new File(paths.output + paths.folderHTML);
		File[] old = folder.listFiles();
		if (old != null) {
			for (File file : old) {
				file.delete();
			}
		}
		if (!folder.isDirectory() && !folder.mkdirs()) {
			throw new GeneratorException("Cannot create " + folder, null, GeneratorException.ExceptionType.PATH_ERROR);
		}
		if (!folder.canWrite()) {
			throw new GeneratorException("Cannot write " + folder, null, GeneratorException.ExceptionType.ACCESS_DENIED);
		}
		for (ContextController controller : getContextControllers(context)) {
			if (aborted) {
				return;
			}
			controller.generate();
		}
		PostProcess postProcess = buildPostProcess(context);
		if (postProcess != null && !aborted) {
			postProcess.process();
		}
	}

	/**
	 * Asks a running generation to stop.
	 */
	public void abortGeneration() {
		aborted = true;
	}

	protected abstract Map<ApplicationContext.PropertyType, Object> getProperties(Boolean optimize);

	protected abstract List<ContextController> getContextControllers(ApplicationContext context);

	protected abstract ApplicationContext.ApplicationType getType();

	protected abstract Paths getPaths(String prototoypePath, String installPath, String outputPath);

	/**
	 * @return the post-process, null if none
	 */
	protected abstract PostProcess buildPostProcess(ApplicationContext context);
}
