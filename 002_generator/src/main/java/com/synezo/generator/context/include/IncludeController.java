/*
 * Renders the three shared files every page includes, a standard style sheet, an IE style sheet
 * and a script, from the Style, StyleIE and Script templates. Each is named by a Paths helper from
 * the output folder, the HTML folder and the run time.
 */
package com.synezo.generator.context.include;

import com.synezo.generator.application.ApplicationContext;
import com.synezo.generator.context.ContextController;
import com.synezo.generator.engine.GeneratorException;
import com.synezo.generator.engine.Paths;

/**
 * Writes the style sheets and the script every page includes.
 */
public final class IncludeController extends ContextController {

	private static final String GROUP_URL = "com/synezo/generator/context/include/Include.stg";

	public IncludeController(ApplicationContext applicationContext) {
		super(applicationContext);
	}

	@Override
	protected String getGroupURL() {
		return GROUP_URL;
	}

	@Override
	public void generate() throws GeneratorException {
		// The same run time is used for all three file names.
		Long time = applicationContext.getTime();
		outputEngine.write(Paths.getIncludeStyleOutput(paths.output, paths.folderHTML, time),
				group.getInstanceOf("Style"), strategy);
		outputEngine.write(Paths.getIncludeStyleIEOutput(paths.output, paths.folderHTML, time),
				group.getInstanceOf("StyleIE"), strategy);
		outputEngine.write(Paths.getIncludeScriptOutput(paths.output, paths.folderHTML, time),
				group.getInstanceOf("Script"), strategy);
	}
}
