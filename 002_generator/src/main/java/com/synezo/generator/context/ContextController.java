/*
 * Base of the generators for one part of the site. The constructor takes the prototype and paths
 * from the application context, loads the subclass's template group with '<' and '>' delimiters in
 * UTF-8, and wraps it in an output engine. generate() then renders templates and writes them
 * through that engine using the chosen output strategy.
 */
package com.synezo.generator.context;

import com.synezo.generator.application.ApplicationContext;
import com.synezo.generator.engine.GeneratorException;
import com.synezo.generator.engine.Paths;
import com.synezo.generator.engine.output.OutputEngine;
import com.synezo.generator.engine.output.OutputStrategy;
import com.synezo.prototyper.api.IPrototype;

import org.stringtemplate.v4.STGroup;
import org.stringtemplate.v4.STGroupFile;

/**
 * Base of the controllers: each writes one part of the site from its template group.
 */
public abstract class ContextController {

	protected final ApplicationContext applicationContext;
	protected final IPrototype prototype;
	protected final Paths paths;
	/** The template group named by {@link #getGroupURL()}, loaded from the classpath. */
	protected final STGroup group;
	protected final OutputEngine outputEngine;
	/** Set from {@link #getOutputStrategy()} while constructing. */
	protected final OutputStrategy strategy;

	protected ContextController(ApplicationContext applicationContext) {
		this.applicationContext = applicationContext;
		prototype = applicationContext.getPrototype();
		paths = applicationContext.getPaths();
		// getGroupURL() is called from this constructor, before any subclass field is assigned, so
		// overrides must return a constant rather than read their own fields.
		group = new STGroupFile(ContextController.class.getClassLoader().getResource(getGroupURL()), "UTF-8", '<', '>');
		outputEngine = new OutputEngine(group);
		// Called last, so an override may already use group and outputEngine.
		strategy = getOutputStrategy();
	}

	/**
	 * @return the classpath location of the template group
	 */
	protected abstract String getGroupURL();

	/**
	 * @return how the files are written; plain replacing by default
	 */
	protected OutputStrategy getOutputStrategy() {
		return new OutputStrategy();
	}

	public abstract void generate() throws GeneratorException;
}
