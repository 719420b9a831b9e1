/*
 * Builds the page models and renders index.html plus one page per canvas. processCanvas collects
 * identifiers, classes, include paths and scripts, then turns the layout into a tree of
 * ModelComponent through processLayout and processComponent. Those recurse into nested layouts,
 * menu and tree items, data-list rows and cells, and tabs. A script is referenced only when its
 * file already exists under paths.output. A canvas with a template carries that template as a
 * nested canvas model.
 */
package com.synezo.generator.context.view;

import com.synezo.evc.model.actions.DataList;
import com.synezo.evc.model.actions.EVCImage;
import com.synezo.evc.model.actions.Row;
import com.synezo.evc.model.actions.RowCell;
import com.synezo.evc.model.actions.Tab;
import com.synezo.evc.model.actions.TabbedBox;
import com.synezo.evc.model.actions.navigationComponents.AbstractNavigationComponent;
import com.synezo.evc.model.actions.navigationComponents.Menu;
import com.synezo.evc.model.actions.navigationComponents.MenuItem;
import com.synezo.evc.model.actions.navigationComponents.NavigationTree;
import com.synezo.evc.model.actions.navigationComponents.NodeTree;
import com.synezo.generator.application.ApplicationContext;
import com.synezo.generator.application.review.ReviewPaths;
import com.synezo.generator.context.ContextController;
import com.synezo.generator.context.ControllerUtils;
import com.synezo.generator.engine.GeneratorException;
import com.synezo.generator.engine.Paths;
import com.synezo.generator.engine.attributerenderer.StringRenderer;
import com.synezo.prototyper.api.ui.canvas.ICanvas;
import com.synezo.prototyper.api.ui.component.ComponentType;
import com.synezo.prototyper.api.ui.component.IComponent;
import com.synezo.prototyper.api.ui.component.ILayout;
import com.synezo.prototyper.api.ui.event.EventType;
import com.synezo.prototyper.api.ui.event.IEvent;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.stringtemplate.v4.ST;

/**
 * Writes index.html and a page per canvas. It runs after the other controllers, so pages
 * include only the scripts they wrote.
 */
public abstract class ViewController extends ContextController {

	private static final String INDEX = "Index";
	private static final String CANVAS = "Canvas";

	public ViewController(ApplicationContext context) {
		super(context);
		// Registered for String, so the page templates format every string attribute through this
		// renderer.
		group.registerRenderer(String.class, new StringRenderer());
	}

	@Override
	public void generate() throws GeneratorException {
		ST index = group.getInstanceOf(INDEX);
		index.add("index", processIndex());
		// The index goes to the output root, and each canvas page goes beside it under its canvas
		// URL, the same URL the event scripts navigate to.
		outputEngine.write(paths.output + Paths.INDEX, index, strategy);
		for (ICanvas canvas : prototype.getApiCanvases()) {
			ST page = group.getInstanceOf(CANVAS);
			page.add("canvas", processCanvas(canvas));
			outputEngine.write(paths.output + Paths.getCanvasURL(canvas), page, strategy);
		}
	}

	/**
	 * @return the index, opening the initial canvas (the first if none is set)
	 */
	protected ModelIndex processIndex() {
		ModelIndex index = new ModelIndex();
		ICanvas initial = applicationContext.getInitialCanvas();
		List<? extends ICanvas> canvases = prototype.getApiCanvases();
		// With no initial canvas chosen the first canvas opens; with no canvases at all
		// initialCanvas stays unset.
		if (initial == null && !canvases.isEmpty()) {
			initial = canvases.get(0);
		}
		if (initial != null) {
			// Like every page reference, it is built from paths.base, while files are written
			// under paths.output.
			index.initialCanvas = paths.base + Paths.getCanvasURL(initial);
		}
		index.title = prototype.getApiName();
		// Review paths give a resources folder below the base; simulation paths give a file URI
		// into the install folder.
		index.applicationPath = paths.resourcesReference;
		index.simulationClasses = applicationContext.getApplicationType().toString();
		index.include = new ModelInclude(applicationContext);
		return index;
	}

	/**
	 * @return the canvas's own style sheets
	 */
	protected ModelInclude processCanvasIncludes(ICanvas canvas) {
		ModelInclude include = new ModelInclude();
		// Uses the same helper and run time as CssController, with paths.base in place of
		// paths.output, so it points at the sheet written for this canvas.
		include.style.add(Paths.getCanvasOutput(paths.base, canvas, applicationContext.getTime()) + ".css");
		return include;
	}

	protected ModelCanvas processCanvas(ICanvas canvas) {
		Long time = applicationContext.getTime();
		ModelCanvas model = new ModelCanvas();
		model.identifier = Paths.getCanvasName(canvas);
		model.classes = "canvas";
		model.name = canvas.getApiName();
		model.title = canvas.getApiName();
		model.applicationPath = paths.resourcesReference;
		model.simulationClasses = applicationContext.getApplicationType().toString();
		// Only the shared CSS, IE CSS and script paths are taken from the common include; its
		// style and script lists are not, so the page keeps just its own sheet there.
		ModelInclude common = new ModelInclude(applicationContext);
		model.include = processCanvasIncludes(canvas);
		model.include.cssPath = common.cssPath;
		model.include.cssIEPath = common.cssIEPath;
		model.include.scriptPath = common.scriptPath;
		// Each candidate is checked as a file under paths.output and, if present, referenced under
		// paths.base. The list order is: prototype data, look-up, data, then the canvas's event
		// script. The names carry the run time, so files from another run never match.
		addScript(model.include, ReviewPaths.getPrototypeOutput(paths.output, time), ReviewPaths.getPrototypeOutput(paths.base, time));
		addScript(model.include, Paths.getLookUpOutput(paths.output, time), Paths.getLookUpOutput(paths.base, time));
		addScript(model.include, Paths.getDataOutput(paths.output, time), Paths.getDataOutput(paths.base, time));
		addScript(model.include, Paths.getCanvasOutput(paths.output, canvas, time) + ".js",
				Paths.getCanvasOutput(paths.base, canvas, time) + ".js");
		// The template canvas is built recursively as a full ModelCanvas with its own includes and
		// components, and a template that has a template nests further. Its prototype, look-up and
		// data scripts equal the page's, because they do not depend on the canvas, so they are
		// removed from its list. Only its own event script stays.
		if (canvas.getApiTemplate() != null) {
			model.templateCanvas = processCanvas(canvas.getApiTemplate());
			model.template = model.templateCanvas.name;
			// the page loads the shared scripts once, with the canvas's own
			model.templateCanvas.include.script.removeAll(model.include.script);
		}
		model.components = processLayout(canvas);
		model.date = new Date();
		return model;
	}

	private void addScript(ModelInclude include, String file, String reference) {
		// Checked on disk at this point, so whatever the earlier controllers of this run wrote
		// decides what is linked.
		if (new File(file).isFile()) {
			include.script.add(reference);
		}
	}

	protected ModelLayout processLayout(ILayout layout) {
		ModelLayout model = new ModelLayout(layout);
		for (IComponent component : layout.getApiComponents()) {
			model.components.add(processComponent(component));
		}
		return model;
	}

	/**
	 * The component's template is named after its type (TEXT_FIELD gives "textfield"); its
	 * classes name the type and its events; a click navigation makes it a link.
	 */
	protected ModelComponent processComponent(IComponent component) {
		ModelComponent model = new ModelComponent();
		ComponentType type = component.getApiComponentType();
		// The lower-cased type name names the sub-template and is also the second class after
		// "component".
		model.template = type.name().replace("_", "").toLowerCase(Locale.ENGLISH);
		model.identifier = Paths.getComponentName(component);
		model.name = component.getApiName();
		model.type = type.toString();
		model.text = component.getApiText();
		StringBuilder classes = new StringBuilder("component ").append(model.template);
		for (IEvent event : component.getApiEvents()) {
			EventType eventType = event.getApiType();
			// ON_DOUBLE_CLICK is mapped to "dblclick" by hand, where typeToString would give
			// "doubleclick". Other types use the shared mapping, so click and mouse-enter events
			// add " click mouseenter" to the classes.
			classes.append(' ').append(eventType == EventType.ON_DOUBLE_CLICK ? "dblclick" : ControllerUtils.typeToString(eventType));
			// With several click navigations, the last one sets canvasIdentifier.
			if (eventType == EventType.ON_CLICK && event.getApiTargetCanvas() != null) {
				model.canvasIdentifier = Paths.getCanvasName(event.getApiTargetCanvas());
			}
		}
		model.classes = classes.toString();
		if (component.getApiImage() != null) {
			model.imagePath = Paths.getImagePath(paths.base, component.getApiImage());
		}
		// Each item becomes a sub-component holding only its text, for example the options of a
		// list.
		for (String item : component.getApiItems()) {
			ModelComponent option = new ModelComponent();
			option.text = item;
			model.subComponent.add(option);
		}
		// isMultiple is true only for LIST.
		model.isMultiple = type == ComponentType.LIST;
		if (type == ComponentType.HTML) {
			// An HTML widget points at the page HtmlWidgetController wrote for it, built from
			// paths.base with the same time; a BROWSER component uses its text directly.
			model.htmlContent = Paths.getHtmlWidgetOutput(paths.base, component, applicationContext.getTime());
		} else if (type == ComponentType.BROWSER) {
			model.htmlContent = component.getApiText();
		}
		if (component instanceof ILayout) {
			model.layout = processLayout((ILayout) component);
		}
		// Every component is read as a GraphicalLook for its tool tip; an empty tip becomes null,
		// so the template has only one case to test.
		String tooltip = ((GraphicalLook) component).getToolTip();
		model.tooltip = tooltip == null || tooltip.isEmpty() ? null : tooltip;
		// These branches run after the item loop above, so their entries follow any plain items in
		// subComponent.
		if (component instanceof AbstractNavigationComponent) {
			processItems(model, (AbstractNavigationComponent) component);
		} else if (component instanceof DataList) {
			processRows(model, (DataList) component);
		} else if (component instanceof TabbedBox) {
			for (Tab tab : ((TabbedBox) component).getTabList()) {
				ModelComponent title = new ModelComponent();
				title.identifier = Paths.getComponentName(tab);
				title.name = tab.getApiName();
				// Compares by identity: only the tab object that is the default is marked
				// selected, and with no default none is.
				title.isSelected = tab == ((TabbedBox) component).getDefaultTab();
				model.subComponent.add(title);
			}
		}
		return model;
	}

	/**
	 * A menu or tree lists its items; an item's items go into its sub-menu, with the sub-menu
	 * icon; a node with nodes starts closed, with its own images or else the tree's.
	 */
	private void processItems(ModelComponent model, AbstractNavigationComponent component) {
		// A menu item's children go into a separate holder that becomes its sub-menu; a menu's or
		// tree's children go straight into the model's own list.
		ModelComponent items = component instanceof MenuItem ? new ModelComponent() : model;
		for (IComponent item : ControllerUtils.getParts(component)) {
			// processComponent recurses here, so nested items become nested sub-menus or nodes.
			items.subComponent.add(processComponent(item));
		}
		// A menu gets its orientation even with no items; the branches after it need at least one
		// child.
		if (component instanceof Menu) {
			model.isHorizontal = ((Menu) component).isHorizontal();
			model.isVertical = !model.isHorizontal;
		} else if (items.subComponent.isEmpty()) {
			// Items and nodes without children stop here: no sub-menu, no icon, and no open or
			// closed state.
			return;
		} else if (component instanceof MenuItem) {
			model.subMenu = items;
			model.hasSubMenuIcon = true;
		} else if (component instanceof NodeTree) {
			NodeTree node = (NodeTree) component;
			// The owning component supplies fallback images only when it is a NavigationTree.
			NavigationTree tree = node.getNavigationComponent() instanceof NavigationTree
					? (NavigationTree) node.getNavigationComponent() : null;
			// A node with children always starts closed.
			model.isOpen = false;
			model.isClosed = true;
			// The open state shows the collapse icon and the closed state the expand icon. Each
			// falls back to the tree's image, and with neither the path is null.
			model.openImagePath = getImagePath(node.getEvcCollapsableIcon(), tree == null ? null : tree.getCollapsableImage());
			model.closedImagePath = getImagePath(node.getEvcExpandableIcon(), tree == null ? null : tree.getExpandableImage());
		}
	}

	private String getImagePath(EVCImage image, EVCImage otherwise) {
		EVCImage shown = image != null ? image : otherwise;
		return shown == null ? null : Paths.getImagePath(paths.base, shown.getSystemFileName());
	}

	/**
	 * The header row and the data row with their cells; the page repeats the data row once per
	 * record of the list's data master.
	 */
	private void processRows(ModelComponent model, DataList list) {
		for (Row row : new Row[] { list.getHeaderRow(), list.getDataRow() }) {
			ModelComponent rowModel = processComponent(row);
			for (RowCell cell : row.getCellList()) {
				rowModel.subComponent.add(processComponent(cell));
			}
			model.subComponent.add(rowModel);
		}
		// Indexes 0 and 1 are the header and data rows added just above, in that order.
		model.headerIdentifier = model.subComponent.get(0).identifier;
		model.gridIdentifier = model.subComponent.get(1).identifier;
		// Without a business object the data master stays null; otherwise it is the object's
		// trimmed API name, or "" if it has none.
		model.datamaster = list.getBusinessObject() == null ? null : ControllerUtils.getName(list.getBusinessObject());
	}
}
