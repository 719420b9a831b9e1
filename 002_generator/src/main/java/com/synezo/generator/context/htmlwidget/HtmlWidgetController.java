/*
 * Walks every canvas's flattened component list and renders the text of each HTML component into
 * the HtmlWidget template, writing it to its own file. The file name comes from
 * Paths.getHtmlWidgetOutput with the run time, the same helper and time the view uses from
 * paths.base for the frame's source, so the two always match.
 */
package com.synezo.generator.context.htmlwidget;

import com.synezo.generator.application.ApplicationContext;
import com.synezo.generator.context.ContextController;
import com.synezo.generator.context.ControllerUtils;
import com.synezo.generator.engine.GeneratorException;
import com.synezo.generator.engine.Paths;
import com.synezo.prototyper.api.ui.canvas.ICanvas;
import com.synezo.prototyper.api.ui.component.ComponentType;
import com.synezo.prototyper.api.ui.component.IComponent;

import org.stringtemplate.v4.ST;

/**
 * Writes the content of each HTML widget to its own page, which the canvas shows in a frame.
 */
public final class HtmlWidgetController extends ContextController {

	private static final String GROUP_URL = "com/synezo/generator/context/htmlwidget/HtmlWidget.stg";
	private static final String TEMPLATE = "HtmlWidget";
	private static final String CONTENT = "content";

	public HtmlWidgetController(ApplicationContext applicationContext) {
		super(applicationContext);
	}

	@Override
	protected String getGroupURL() {
		return GROUP_URL;
	}

	@Override
	public void generate() throws GeneratorException {
		for (ICanvas canvas : prototype.getApiCanvases()) {
			for (IComponent component : ControllerUtils.getComponents(canvas)) {
				// Widgets inside nested layouts are found as well, because getComponents recurses.
				if (component.getApiComponentType() == ComponentType.HTML) {
					ST context = group.getInstanceOf(TEMPLATE);
					context.add(CONTENT, component.getApiText());
					outputEngine.write(Paths.getHtmlWidgetOutput(paths.output, component, applicationContext.getTime()),
							context, strategy);
				}
			}
		}
	}
}
