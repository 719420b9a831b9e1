/*
 * For each canvas, collects every event in the flattened component list that has a target canvas
 * and is not a click. Each one becomes a map of component identifier, site event name and target
 * page URL, and they are rendered into one script named after the canvas. A canvas with no such
 * event gets no script file, and the view links a canvas script only when that file exists. The
 * String renderer is registered on the group so the template formats string values through it.
 */
package com.synezo.generator.context.event;

import com.synezo.generator.application.ApplicationContext;
import com.synezo.generator.context.ContextController;
import com.synezo.generator.context.ControllerUtils;
import com.synezo.generator.engine.GeneratorException;
import com.synezo.generator.engine.Paths;
import com.synezo.generator.engine.attributerenderer.StringRenderer;
import com.synezo.prototyper.api.ui.canvas.ICanvas;
import com.synezo.prototyper.api.ui.component.IComponent;
import com.synezo.prototyper.api.ui.event.EventType;
import com.synezo.prototyper.api.ui.event.IEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.stringtemplate.v4.ST;

/**
 * Writes a script per canvas that binds the navigations of its components' events. Click
 * navigations need none: the view renders them as links.
 */
public final class EventController extends ContextController {

	private static final String GROUP_URL = "com/synezo/generator/context/event/Event.stg";
	private static final String TEMPLATE = "Event";
	private static final String EVENTS = "events";

	public EventController(ApplicationContext applicationContext) {
		super(applicationContext);
		group.registerRenderer(String.class, new StringRenderer());
	}

	@Override
	protected String getGroupURL() {
		return GROUP_URL;
	}

	@Override
	public void generate() throws GeneratorException {
		for (ICanvas canvas : prototype.getApiCanvases()) {
			List<Map<String, String>> events = new ArrayList<Map<String, String>>();
			for (IComponent component : ControllerUtils.getComponents(canvas)) {
				for (IEvent event : component.getApiEvents()) {
					// Events without a target canvas are skipped; for example, ON_MOUSE_ENTER
					// targeting canvas X adds identifier, "mouseenter" and X's URL.
					if (event.getApiType() != EventType.ON_CLICK && event.getApiTargetCanvas() != null) {
						Map<String, String> binding = new LinkedHashMap<String, String>();
						binding.put("identifier", Paths.getComponentName(component));
						binding.put("type", ControllerUtils.typeToString(event.getApiType()));
						binding.put("url", Paths.getCanvasURL(event.getApiTargetCanvas()));
						events.add(binding);
					}
				}
			}
			if (!events.isEmpty()) {
				ST context = group.getInstanceOf(TEMPLATE);
				context.add(EVENTS, events);
				outputEngine.write(Paths.getCanvasOutput(paths.output, canvas, applicationContext.getTime()) + ".js",
						context, strategy);
			}
		}
	}
}
