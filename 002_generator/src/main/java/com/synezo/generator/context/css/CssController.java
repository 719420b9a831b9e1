/*
 * Generates one style sheet per canvas. Each sheet holds an optional rule from the canvas
 * template's style, the canvas's own rule, then one rule per component from the flattened
 * parent-first list. Two rule builders are made once per run, one for components without events
 * and one for components with them. The createUtils and getSuffix hooks let the IE variant reuse
 * this loop with another builder and other file names.
 */
package com.synezo.generator.context.css;

import com.synezo.generator.application.ApplicationContext;
import com.synezo.generator.context.ContextController;
import com.synezo.generator.context.ControllerUtils;
import com.synezo.generator.engine.GeneratorException;
import com.synezo.generator.engine.Paths;
import com.synezo.prototyper.api.ui.canvas.ICanvas;
import com.synezo.prototyper.api.ui.component.IComponent;

import java.util.ArrayList;
import java.util.List;

import org.stringtemplate.v4.ST;

/**
 * Writes a style sheet per canvas: a rule for the canvas and one per component.
 */
public class CssController extends ContextController {

	private static final String GROUP_URL = "com/synezo/generator/context/css/Css.stg";
	private static final String TEMPLATE = "Css";
	private static final String RULES = "rules";

	public CssController(ApplicationContext applicationContext) {
		super(applicationContext);
	}

	@Override
	protected String getGroupURL() {
		return GROUP_URL;
	}

	protected CssControllerUtils createUtils(Boolean isNoEventRule) {
		return new CssControllerUtils(isNoEventRule, applicationContext);
	}

	/**
	 * @return the suffix of the style sheet files
	 */
	protected String getSuffix() {
		return ".css";
	}

	@Override
	public void generate() throws GeneratorException {
		CssControllerUtils noEvents = createUtils(true);
		CssControllerUtils withEvents = createUtils(false);
		for (ICanvas canvas : prototype.getApiCanvases()) {
			List<CssRule> rules = new ArrayList<CssRule>();
			// Both canvas rules share one selector and the template rule comes first, so where
			// they overlap the canvas's own declarations win in the cascade.
			if (canvas.getApiTemplate() != null) {
				// the template's background shows behind the canvas, on the canvas's own page element
				rules.add(noEvents.getRule("#" + Paths.getCanvasName(canvas), canvas.getApiTemplate().getApiStyle(), null));
			}
			rules.add(noEvents.getRule("#" + Paths.getCanvasName(canvas), canvas.getApiStyle(), null));
			for (IComponent component : ControllerUtils.getComponents(canvas)) {
				// Any event at all, navigating or not, selects the builder made with isNoEventRule
				// false.
				CssControllerUtils utils = component.getApiEvents().isEmpty() ? noEvents : withEvents;
				rules.add(utils.getRule("#" + Paths.getComponentName(component), component.getApiStyle(), component));
			}
			ST context = group.getInstanceOf(TEMPLATE);
			context.add(RULES, rules);
			// The name joins the output folder, the canvas and the run time, plus the suffix; the
			// view builds the same name from paths.base to link the sheet.
			outputEngine.write(Paths.getCanvasOutput(paths.output, canvas, applicationContext.getTime()) + getSuffix(),
					context, strategy);
		}
	}
}
