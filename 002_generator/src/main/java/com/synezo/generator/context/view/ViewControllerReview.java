/*
 * Builds the page model for a review build of a prototype by extending the base view controller
 * and rendering with its own template group. processIndex takes the superclass index and fills in
 * the title, resource path, navigation tree, simulation classes, test script, includes, panel flag
 * and highlight options. The navigation tree comes from a recursive walk of the project's folder
 * hierarchy, and the final node of every list gets the class "last". Each canvas gets its own
 * stylesheet include plus an "-ie" variant.
 */
package com.synezo.generator.context.view;

import com.synezo.evc.model.actions.folders.AbstractFolder;
import com.synezo.evc.model.actions.folders.CanvasFolder;
import com.synezo.evc.model.actions.folders.FolderType;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.generator.application.ApplicationContext;
import com.synezo.generator.context.ControllerUtils;
import com.synezo.generator.engine.Paths;
import com.synezo.prototyper.api.ui.canvas.ICanvas;
import com.synezo.prototyper.api.ui.event.EventType;

import java.util.ArrayList;
import java.util.List;

public class ViewControllerReview extends ViewController {

	/**
	 * Returned by getGroupURL, so the base controller loads the review templates instead of its
	 * default group.
	 */
	private final static String GROUP_URL = "com/synezo/generator/context/view/ViewReview.stg";
	
	public ViewControllerReview(ApplicationContext context) {
		super(context);
	}

	@Override
	protected String getGroupURL() {
		return GROUP_URL;
	}
	
	@Override
	protected ModelIndex processIndex() {
		ModelIndex index = super.processIndex();
		
		index.title = this.prototype.getApiName();
		index.applicationPath = paths.resourcesReference;
		index.nodes = processNavigationTree();
		// Joins the application type with " offline"; a type of "web" gives "web offline".
		index.simulationClasses = applicationContext.getApplicationType() + " offline";
		index.setTestScript(applicationContext.getTestScript());
		index.include = new ModelInclude(applicationContext);

		Object showPanelProperty = applicationContext.getProperties().get(ApplicationContext.PropertyType.SHOWPANEL);
		// The panel is shown unless SHOWPANEL holds a Boolean, so a missing or non-Boolean value
		// falls back to true.
		index.showPanel = showPanelProperty instanceof Boolean ? (Boolean)showPanelProperty : true;
		
		index.highlightOptions = processHighlightOptions();
		
		return index;
	}
	
	@Override
	protected ModelInclude processCanvasIncludes(ICanvas canvas) {
		ModelInclude include = new ModelInclude();
		// Both stylesheets share one canvas output path built from the base path, the canvas and
		// the application time; a path of "out/c1" yields "out/c1.css" and "out/c1-ie.css".
		String path = Paths.getCanvasOutput(paths.base, canvas, applicationContext.getTime()).toString();
		include.style.add(path + ".css");
		include.styleIE.add(path + "-ie.css");
		return include;
	}
	
	private List<ModelNavigationTreeNode> processNavigationTree() {
		// Requires the prototype to be an EVCProjectModel, since the folder tree is reached only
		// through that cast.
		List<ModelNavigationTreeNode> nodes = processNavigationTreeNode(((EVCProjectModel) prototype).getFolderManager().getRootFolder());
		// Marks the final top-level entry so the templates can style the end of the list.
		nodes.get(nodes.size() - 1).classes.add("last");
		return nodes;
	}
	
	/**
	 * Returns one node per named child of root, descending depth-first into every folder that has
	 * children.
	 */
	private List<ModelNavigationTreeNode> processNavigationTreeNode(AbstractFolder root) {
		List<ModelNavigationTreeNode> nodes = new ArrayList<ModelNavigationTreeNode>(); 
		for (AbstractFolder folder : root.getChildFolders()) {
			ModelNavigationTreeNode node = new ModelNavigationTreeNode();
			String name = folder.getName();
			// A folder with a null name is dropped together with its whole subtree, because
			// recursion happens only below this check.
			if (name == null) continue;
			node.text = name;
			// Canvas folders link to their canvas page, while other folders link to "#" and are
			// styled as folders.
			if(folder.getType().equals(FolderType.CANVAS)) {
				CanvasFolder canvasFolder = (CanvasFolder) folder;
				node.link = Paths.getCanvasURL((ICanvas) canvasFolder.getAbstractCanvas());
			} else {
				node.isFolder = true;
				node.link = "#";
				node.classes.add("folder");
			}
			// A node without subfolders is a leaf; otherwise it starts "closed" and gets its
			// children from a recursive call.
			if (folder.getChildFolders().isEmpty()) node.classes.add("leaf");
			else {
				node.classes.add("closed");
				node.nodes = processNavigationTreeNode(folder);
				// Tags the last child so every nested list, not just the top one, has its end
				// marked.
				node.nodes.get(node.nodes.size() - 1).classes.add("last");
			}
			nodes.add(node);
		}
		return nodes;
	}
	
	private List<ModelHighlightOptions> processHighlightOptions() {
		List<ModelHighlightOptions> options = new ArrayList<ModelHighlightOptions>();
		ModelHighlightOptions option = new ModelHighlightOptions();
		option.name = "All";
		// The "All" entry joins the selectors of every later group into one comma-separated list,
		// with the literal ".dblclick" standing in for double click.
		option.options =  "." + ControllerUtils.typeToString(EventType.ON_CLICK) + ", ." + ControllerUtils.typeToString(EventType.ON_TOGGLE) + ", .dblclick, ." + ControllerUtils.typeToString(EventType.ON_RIGHT_CLICK) + ", ." + ControllerUtils.typeToString(EventType.ON_MOUSE_ENTER) + ", ." + ControllerUtils.typeToString(EventType.ON_MOUSE_LEAVE) + ", ." + ControllerUtils.typeToString(EventType.ON_MOUSE_OVER) + ", ." + ControllerUtils.typeToString(EventType.ON_DRAG) + ", ." + ControllerUtils.typeToString(EventType.ON_CHANGE) + ", ." + ControllerUtils.typeToString(EventType.ON_FOCUS_IN) + ", ." + ControllerUtils.typeToString(EventType.ON_FOCUS_OUT) + ", ." + ControllerUtils.typeToString(EventType.ON_SWIPE_UP) + ", ." + ControllerUtils.typeToString(EventType.ON_SWIPE_DOWN) + ", ." + ControllerUtils.typeToString(EventType.ON_SWIPE_LEFT) + ", ." + ControllerUtils.typeToString(EventType.ON_SWIPE_RIGHT) + ", ." + ControllerUtils.typeToString(EventType.ON_SWIPE_LEFTUP) + ", ." + ControllerUtils.typeToString(EventType.ON_SWIPE_LEFTDOWN) + ", ." + ControllerUtils.typeToString(EventType.ON_SWIPE_RIGHTUP) + ", ." + ControllerUtils.typeToString(EventType.ON_SWIPE_RIGHTDOWN) + ", ." + ControllerUtils.typeToString(EventType.ON_TAPHOLD);
		options.add(option);
		// Entries follow enum declaration order, and each group is keyed to one constant, so each
		// group is added once; constants folded into a group, such as ON_TOGGLE or ON_MOUSE_ENTER,
		// fall through to default.
		for(EventType type : EventType.values()) {
			switch(type){
				case ON_CLICK: 
					option = new ModelHighlightOptions();
					option.name = "Click/Tap";
					option.options = "." + ControllerUtils.typeToString(EventType.ON_CLICK) + ", ." + ControllerUtils.typeToString(EventType.ON_TOGGLE);
					options.add(option);
				break;
				case ON_DOUBLE_CLICK:
					option = new ModelHighlightOptions();
					option.name = "Double Click";
					// Double click uses a fixed class name rather than typeToString, matching the
					// "All" list.
					option.options = ".dblclick";
					options.add(option);
				break;
				case ON_RIGHT_CLICK:
					option = new ModelHighlightOptions();
					option.name = "Right Click";
					option.options = "." + ControllerUtils.typeToString(EventType.ON_RIGHT_CLICK);
					options.add(option);
				break;
				case ON_MOUSE_OVER:
					option = new ModelHighlightOptions();
					option.name = "Mouse Over";
					option.options = "." + ControllerUtils.typeToString(EventType.ON_MOUSE_ENTER) + ", ." + ControllerUtils.typeToString(EventType.ON_MOUSE_LEAVE) + ", ." + ControllerUtils.typeToString(EventType.ON_MOUSE_OVER);
					options.add(option);
				
				break;
				case ON_CHANGE:
					option = new ModelHighlightOptions();
					option.name = "Change";
					option.options = "." + ControllerUtils.typeToString(EventType.ON_CHANGE);
					options.add(option);
				break;
				case ON_FOCUS_IN:
					option = new ModelHighlightOptions();
					option.name = "Focus In/Out";
					option.options = "." + ControllerUtils.typeToString(EventType.ON_FOCUS_IN) + ", ." + ControllerUtils.typeToString(EventType.ON_FOCUS_OUT);
					options.add(option);
				break;
				case ON_DRAG:
					option = new ModelHighlightOptions();
					option.name = "Drag";
					option.options = "." + ControllerUtils.typeToString(EventType.ON_DRAG);
					options.add(option);
				break;
				// Only ON_SWIPE_UP adds the "Swipe" group, which covers all eight swipe
				// directions, so the other swipe constants add nothing.
				case ON_SWIPE_UP:
					option = new ModelHighlightOptions();
					option.name = "Swipe";
					option.options = "." + ControllerUtils.typeToString(EventType.ON_SWIPE_UP) + ", ." + ControllerUtils.typeToString(EventType.ON_SWIPE_DOWN) + ", ." + ControllerUtils.typeToString(EventType.ON_SWIPE_LEFT) + ", ." + ControllerUtils.typeToString(EventType.ON_SWIPE_RIGHT) + ", ." + ControllerUtils.typeToString(EventType.ON_SWIPE_LEFTUP) + ", ." + ControllerUtils.typeToString(EventType.ON_SWIPE_LEFTDOWN) + ", ." + ControllerUtils.typeToString(EventType.ON_SWIPE_RIGHTUP) + ", ." + ControllerUtils.typeToString(EventType.ON_SWIPE_RIGHTDOWN);
					options.add(option);
				break;
				case ON_TAPHOLD:
					option = new ModelHighlightOptions();
					option.name = "Tap & Hold";
					option.options = "." + ControllerUtils.typeToString(EventType.ON_TAPHOLD);
					options.add(option);
				break;
				default: break;
			}
		}
		return options;
	}

}
