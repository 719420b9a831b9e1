package com.synezo.evc.igu.actions.documentation;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.Commands.events.EventCommand;
import com.synezo.evc.igu.Commands.events.PageLoadEventCommand;
import com.synezo.evc.igu.actions.documentation.docx4j.DocxReport;
import com.synezo.evc.igu.actions.documentation.docx4j.DocxReportBase;
import com.synezo.evc.igu.actions.documentation.docx4j.PdfReport;
import com.synezo.evc.igu.actions.documentation.utils.DocumentationXmlWriter;
import com.synezo.evc.igu.dialogs.events.LookVisibilityOverrides;
import com.synezo.evc.igu.gef.editPartFactories.CanvasEditPartFactory;
import com.synezo.evc.igu.gef.editPartFactories.ItemEditPartFactory;
import com.synezo.evc.igu.gef.form.TabbedBoxEditPart;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.igu.gef.generalUtilities.LayerUtils;
import com.synezo.evc.igu.gef.generalUtilities.viewer.EditorViewer;
import com.synezo.evc.igu.gef.generalUtilities.viewer.ViewerMode;
import com.synezo.evc.igu.gef.navigationComponents.MenuItemEditPart;
import com.synezo.evc.igu.gef.navigationComponents.NavigationItemEditPart;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.LayoutEditor;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeview.PaletteTreeFigure;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeview.ProjectTreeView;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeview.ScreenTreeView;
import com.synezo.evc.igu.swtwidgets.PartCategory;
import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.evc.model.actions.DataList;
import com.synezo.evc.model.actions.Tab;
import com.synezo.evc.model.actions.TabbedBox;
import com.synezo.evc.model.actions.Template;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.actions.navigationComponents.MenuItem;
import com.synezo.evc.model.actions.navigationComponents.NavigationItem;
import com.synezo.evc.model.actions.navigationComponents.NavigationTree;
import com.synezo.evc.model.actions.navigationComponents.NodeTree;
import com.synezo.evc.model.businessObjects.BusinessObject;
import com.synezo.evc.model.customComponents.CustomComponentItem;
import com.synezo.evc.model.events.Event;
import com.synezo.evc.model.events.EventAction;
import com.synezo.evc.model.events.ScreenNavigationEvent;
import com.synezo.evc.model.graph.GraphAware;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.runtimeinfo.RuntimeKey;
import com.synezo.prototyper.api.ui.event.EventType;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.siteXmlDef.Igu.model.comments.Comment;
import com.synezo.siteXmlDef.Igu.model.requirements.RequirementModel;
import com.synezo.util.datamanage.BeanComparer;
import com.synezo.util.datamanage.EventsUtils;
import com.synezo.util.datamanage.Utils;
import com.synezo.util.file.FileUtils;
import com.synezo.util.xml.Loader;

import java.awt.Dimension;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;
import java.util.UUID;

import locale.SXDLocale;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.Layer;
import org.eclipse.draw2d.SWTGraphics;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gmf.runtime.emf.core.GMFEditingDomainFactory;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.ImageLoader;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Acción para imprimir la documentación de especificación
 */

public abstract class AbstractPrintDocumentAction extends Action {

	/**
	 * The command id is this id plus ".command".
	 */
	public final String printActionId = "com.synezo.evc.igu.actions.PrintDocumentAction";
	protected EVCProjectModel project;

	/** Buffer del contenido */
	protected EditorViewer contentViewer = null;

	protected Shell shell;

	/** Bundles de mensajes */
	protected ResourceBundle mainWindowBundle, operationsBundle, errorMessagesBundle, generalMessagesBundle;

	protected String outputFolderPath;

	/** Guarda el valor de ColorPalette.cgFlag antes de comenzar la impresión. */
	protected boolean savedCgFlag;

	/**
	 * Next marker value
	 */
	private int markerCounter = 1;

	/**
	 * Key to receive access to the runtime info module
	 */
	protected RuntimeKey runtimeKey;

	/**
	 * Models return from the user selection
	 */
	protected HashMap<PartCategory, List<AbstractModel>> modelsByCategory = new HashMap<PartCategory, List<AbstractModel>>();

	/**
	 * Utilitary element to handle transactions with emf objects
	 */
	protected TransactionalEditingDomain editingDomain;

	/** The selected screens */
	protected List<AbstractModel> screens;
	/** The selected templates */
	protected List<AbstractModel> templates;
	/** The selected dataMasters */
	protected List<AbstractModel> dataMasters;
	/** The selected scenarios */
	protected List<AbstractModel> scenarios;
	/** List of screens names*/
	protected List<String> screenNames;
	/** List of templates names*/
	protected List<String> templateNames;

	// Selection checkbox flags
	boolean includeLayouts, includeStyles, includeComments, includeRequirements;
	private boolean includeNavigationMap, hasScreens, includeScenarios, includeDataMasters;
	private boolean includeWidgets, includeMyWidgets, includeDynamicPanels, includeMenuTreeImages;
	private boolean generateImages;

	// Image sizes
	/** The pdf screen image size */
	Dimension screenImageSize;
	/** The pdf template image size */
	Dimension templateImageSize;
	private Dimension screenDynamicPanelImageSize;
	private Dimension templateDynamicPanelImageSize;
	private Dimension screenMenuImageSize;

	private Dimension screenTreeImageSize;

	private Dimension templateMenuImageSize;

	private Dimension templateTreeImageSize;
	// Current data during export
	/** Map model - tab */
	HashMap<TabbedBox, Tab> tabsByTabbedBox;
	/** List of rendered canvas*/
	List<AbstractModel> processedCanvases;
	/** Editpart Factory for creating the file canvas*/
	protected CanvasEditPartFactory canvasFactory;
	List<GraphicalLook> widgets;
	private List<Tab> dynamicPanelTabs;

	// Templates roots
	Element projectInfoRoot, screensElement, templatesElement;
	Element scenariosElement, dataMastersElement, commentsElement, requirementsElement;
	List<String> documentOptions;
	protected String lastMessage = "", lastLabel = "";

	protected Boolean unsetFlag = false;

	protected File printFolder;

	/**
	 * Constructor
	 * @param project The project to generate the documentation
	 */

	public AbstractPrintDocumentAction(EVCProjectModel project) {
		// Bundles are loaded before configureAction, which reads mainWindowBundle for the text and
		// tooltip.
		mainWindowBundle = ResourceBundle.getBundle("locale.MainWindow", SXDLocale.getCurrent());
		operationsBundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
		errorMessagesBundle = ResourceBundle.getBundle("locale.ErrorMessages", SXDLocale.getCurrent());
		generalMessagesBundle = ResourceBundle.getBundle("locale.GeneralMessages", SXDLocale.getCurrent());

		this.project = project;
		// Called from the constructor, so an override in a subclass runs before that subclass's
		// own field initializers.
		configureAction();
	}

	/**
	 * Set action properties
	 */
	protected void configureAction() {
		this.setText(mainWindowBundle.getString("printReport"));
		this.setToolTipText(mainWindowBundle.getString("printReportToolTip"));
		this.setId(printActionId);
		this.setActionDefinitionId(printActionId+".command");
		this.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID, "icons"+File.separator+"EVCConstants icons"+File.separator+"word2.png"));
	}

	/**
	 * RunPrintSetup
	 */
	protected void runPrintSetup(String outputPdfPath, String templatePath, HashMap<PartCategory, List<AbstractModel>> modelsByCategory, boolean includeLayouts, boolean includeStyles, boolean includeData) {
		 // syncExec runs the task on the UI thread and blocks the caller until it ends. When
		 // called from the UI thread, it runs at once.
		 Display.getDefault().syncExec(new DocumentationExportTask(this,
				  templatePath, outputPdfPath, modelsByCategory, includeLayouts, includeStyles, includeData));
	}

	/**
	 * Check for valid template file permissions.
	 */

	private void checkInputFile(String path) throws Exception {
		File file = new File(path);
		// Opening in "rw" mode creates the file when it does not exist, so checking a new path
		// leaves an empty file behind. Any failure becomes an IOException with the message
		// "input", so the caller can tell which path was refused.
		try{ new RandomAccessFile(file, "rw").close(); }
		catch(Exception ex){ throw new IOException("input"); }
	}

	/**
	 * Check for valid pdf output path permission.
	 */

	void checkOutputFile(String returned) throws Exception {

		File file = new File(returned);
		// Same check as checkInputFile, but the IOException message is "output".
		try{ new RandomAccessFile(file, "rw").close(); }
		catch(Exception ex){ throw new IOException("output"); }
	}

	/**
	 * Initializes the state of the action.
	 */

	protected void initPrintState(HashMap<PartCategory, List<AbstractModel>> modelsByCategory,
			boolean includeLayouts, boolean includeStyles, boolean includeData) throws Exception {
		// Save type-categorized models
		this.screens = modelsByCategory.get(PartCategory.SCREENS);
		this.templates = modelsByCategory.get(PartCategory.TEMPLATES);
		this.dataMasters = modelsByCategory.get(PartCategory.DATA_MASTERS);
		this.scenarios = modelsByCategory.get(PartCategory.SCENARIOS);

		this.screenNames = new ArrayList<String>();
		this.templateNames = new ArrayList<String>();

		// Fixed defaults: only widgets and images are switched on. The includeLayouts,
		// includeStyles and includeData arguments do not change these values. includeComments and
		// includeRequirements are not set here and keep their earlier values.
		this.includeLayouts = false;
		this.includeStyles = false;
		// The map must hold a SCREENS list, since its size is read here. The TEMPLATES and
		// DATA_MASTERS lists are also read later without a null check, by exportModels,
		// addBusinessObjects and addIncludeFlags.
		this.hasScreens = screens.size() > 0;
		this.includeScenarios = false;
		this.includeDataMasters = false;
		this.includeWidgets = true;
		this.includeMyWidgets = false;
		this.includeDynamicPanels = false;
		this.includeMenuTreeImages = false;
		this.generateImages = true;

		/* EMF transactional editing domain factory for getting the
		 * editing domain of the EMF model being opened in the underlying
		 * multi-page modeling editor */
		this.editingDomain = GMFEditingDomainFactory.INSTANCE.createEditingDomain();

		// Prepare output folder
		this.outputFolderPath = prepareOutputFolder();
	}

	/**
	 * Four sections are always counted, plus one for each enabled optional section. With screens
	 * and comments enabled the result is 6.
	 */
	protected int countSections() {
		int sections = 4;

		try {
			if(hasScreens) sections++;
			if(includeScenarios) sections++;
			if(includeDataMasters) sections++;
			if(includeComments) sections++;
			if(includeRequirements) sections++;
			if(includeNavigationMap) sections++;
		} catch (Exception e) {
			sections = -1;
		}

		return sections;
	}

	void prepareExport(IProgressMonitor monitor) throws Exception{
		monitor.beginTask(Messages.get("PrintDocumentAction.1"), 1);

		// Initialize export temp data
		tabsByTabbedBox = new HashMap<TabbedBox, Tab>();
		processedCanvases = new ArrayList<AbstractModel>();

		// Renderer canvas
		canvasFactory = new CanvasEditPartFactory();

		// Initialize data canvas containers
		widgets = new ArrayList<GraphicalLook>();
		dynamicPanelTabs = new ArrayList<Tab>();

		// Initialize common xml writer
		projectInfoRoot = loadProjectInfo();

		DocumentationXmlWriter.writeProjectInfo(project, projectInfoRoot);

		// Section elements share the root namespace
		this.screensElement = new Element("Screens", projectInfoRoot.getNamespace());
		this.templatesElement = new Element("Templates", projectInfoRoot.getNamespace());
		this.scenariosElement = new Element("Scenarios", projectInfoRoot.getNamespace());
		this.dataMastersElement =  new Element("DataMasters", projectInfoRoot.getNamespace());
		this.commentsElement = new Element("Comments", projectInfoRoot.getNamespace());
		this.requirementsElement = new Element("Requirements", projectInfoRoot.getNamespace());

		// These global switches stay set when this method returns. The earlier cg flag value is
		// kept in savedCgFlag for restoring it.
		RuntimeInfo.documentExport = true;
		// Save and disable the cg flag
		this.savedCgFlag = ColorPalette.cgFlag;
		ColorPalette.cgFlag = false;

		monitor.worked(1);

		// Cancel?
        if (monitor.isCanceled()){ throw new OperationCanceledException(); }

		monitor.done();
	}

	void loadDocumentSettings(IProgressMonitor monitor, String outputPdfPath) throws Exception{
		monitor.beginTask(Messages.get("PrintDocumentAction.2"), 1);

		// Save template options
		documentOptions = DocxReportBase.readOptions(outputPdfPath);

		// Image sizes are read only when images are generated. Otherwise the size fields keep
		// their earlier values, which are null on the first run.
		if(generateImages){
			// Save screen and template image dimensions
			screenImageSize = DocxReportBase.readImageSize(outputPdfPath, "ScreenImage");
			templateImageSize = DocxReportBase.readImageSize(outputPdfPath, "TemplateImage");
			screenDynamicPanelImageSize = DocxReportBase.readImageSize(outputPdfPath, "ScreenDynamicPanelImage");
			templateDynamicPanelImageSize = DocxReportBase.readImageSize(outputPdfPath, "TemplateDynamicPanelImage");
			screenMenuImageSize = DocxReportBase.readImageSize(outputPdfPath,"ScreenMenuImage");
			templateTreeImageSize = DocxReportBase.readImageSize(outputPdfPath, "TemplateTreeImage");
			screenTreeImageSize = DocxReportBase.readImageSize(outputPdfPath,"ScreenMenuImage");
			templateMenuImageSize = DocxReportBase.readImageSize(outputPdfPath,"TemplateTreeImage");
		}

		monitor.worked(1);

		// Cancel?
        if (monitor.isCanceled()){ throw new OperationCanceledException(); }

		monitor.done();
	}

	void exportModels(IProgressMonitor monitor, String outputPdfPath) throws Exception{
		monitor.beginTask(Messages.get("PrintDocumentAction.3"), 1);

		// Setup viewer
		Display.getDefault().syncExec(new ProgressStartTask(this));

		// Screens are processed before templates, in the order of the selected lists.
		List<AbstractModel> batch = new ArrayList<AbstractModel>();
		List<AbstractModel> targets = new ArrayList<AbstractModel>();
		batch.addAll(screens);
		batch.addAll(templates);

		// Navigation targets are collected only when widgets are included and the template lists
		// the "WidgetScreenshot" option.
		if(includeWidgets && containsName(documentOptions, "WidgetScreenshot"))
			collectNavigationTargets(new SubProgressMonitor(monitor, 1), batch);

		// Cancellation is checked after each model, so the current model is always finished first.
		for (int i = 0; i < batch.size(); i++) {
			AbstractModel model = batch.get(i);

			monitor.subTask(Messages.get("PrintDocumentAction.3_1") + " " + model.getName());

			// Is template?
			String type = model instanceof Template ? "Template" : "Screen";
			// Templates go under the Templates section; every other model goes under Screens.
			Element node = model instanceof Template ? templatesElement : screensElement;

			// Render canvas
			Display.getDefault().syncExec(new ModelExportTask(this,
					monitor, model, type, outputPdfPath));

			// The canvas image path is <outputFolder>/<model uuid>.jpg. Widget, comment and
			// requirement images use the same uuid-based naming.
			Element elem = DocumentationXmlWriter.writeCanvas((AbstractCanvas) model, node,  type,
					outputFolderPath+File.separator+model.getUuid()+".jpg");

			// Widgets, my widgets, comments and requirements
			if(includeWidgets) addWidgetsElement(new SubProgressMonitor(monitor, 1), (AbstractCanvas) model,  elem, type);
			if(includeMyWidgets) addMyWidgetsElement(new SubProgressMonitor(monitor, 1), (AbstractCanvas) model,  elem, type);
			if(includeComments) addCommentsElement(new SubProgressMonitor(monitor, 1), (AbstractCanvas) model, elem, type);
			if(includeRequirements) addRequirementsElement(new SubProgressMonitor(monitor, 1), (AbstractCanvas) model, elem, type);

			// Nodes
			if(includeDynamicPanels) addDynamicPanels(new SubProgressMonitor(monitor, 1), (AbstractCanvas) model, elem, type, outputPdfPath);
			if(includeMenuTreeImages) addMenuTreeImages(new SubProgressMonitor(monitor, 1), (AbstractCanvas) model, elem, type, outputPdfPath);

			// Runs after the dynamic panel step, because collectDynamicPanelWidgets only picks
			// looks whose marker is still above 0.
			this.resetMarkers((AbstractCanvas) model);
			targets.clear();

	        // Cancel?
	        if (monitor.isCanceled()){ throw new OperationCanceledException(); }
		}

		batch.clear();

		monitor.worked(1);

		// Cancel?
        if (monitor.isCanceled()){ throw new OperationCanceledException(); }

		monitor.done();
	}

	private void collectNavigationTargets(IProgressMonitor monitor, List<AbstractModel> batch) throws Exception{
		monitor.beginTask("Sub task running", 1);
		List<AbstractModel> targets = new ArrayList<AbstractModel>();

		/* Collect the screens reached by navigation events */
		for(int i = 0; i < batch.size(); i++){

			AbstractModel model2 = batch.get(i);

			// Only events of the models in the batch are scanned. A screen reached by several
			// navigation events is listed once per event.
			List<EventAction> eventActions = (List<EventAction>) (List) EventsUtils.getEventActionsFromCanvas((AbstractCanvas) model2, false);

			for(EventAction eventAction : eventActions){
				if(eventAction instanceof ScreenNavigationEvent){
					ScreenNavigationEvent navigation = (ScreenNavigationEvent) eventAction;
					targets.add(navigation.getScreen());
				}
			}
		}

		Display.getDefault().syncExec(new NavigationTargetsTask(this, targets));

		// Cancel?
		if (monitor.isCanceled()) { throw new OperationCanceledException(); }

		monitor.done();
	}

	/**
	 * It renders canvas in order to make easier its manipulation
	 * @param monitor
	 * @param model
	 * @param type
	 * @param canvasNode
	 * @throws Exception
	 */
	void renderCanvas(IProgressMonitor monitor, AbstractCanvas model, String type, String canvasNode) throws Exception {
		monitor.beginTask("Sub task running", 1);

		// Prepare canvas
		processedCanvases.add(model);
		// Order matters here. Business objects are reset and the canvas updated before the
		// contents are set. Page load events run before widgets are collected, so visibility
		// reflects the state after loading.
		canvasFactory.setCanvas(model);

		// Refresh data
		refreshCanvas(model);

		// Reuse the same editpart factory
		contentViewer.setContents(canvasFactory);
		contentViewer.getControl().redraw();

		// Handle page load events
		addPageLoadEvents(contentViewer, model);

		// Save widgets
		widgets = collectVisibleWidgets(model, contentViewer);

		// Layout, redraw and update are forced so the hidden viewer has painted before an image is
		// taken.
		shell.layout();
		shell.redraw();
		shell.update();

		// The canvas image is taken only when the template lists "<Type>Image", for example
		// "ScreenImage".
		if(containsName(documentOptions, type+"Image")){
			Display.getDefault().syncExec(new CanvasImageTask(this, type, model));
		}

		// Cancel?
        if (monitor.isCanceled()){ throw new OperationCanceledException(); }

		monitor.done();
	}

	/**
	 * Add widget nodes to xml
	 * @param monitor
	 * @param model
	 * @param node
	 * @param type
	 * @throws Exception
	 */
	private void addWidgetsElement(IProgressMonitor monitor, AbstractCanvas model, Element node,
			String type) throws Exception {
		monitor.beginTask("Sub task running", 1);
		// isPdf is always false here, so only widgets with a ScreenNavigationEvent are written.
		Boolean isPdf = false;

		if(containsName(documentOptions, type+"WidgetScreenshot") || containsName(documentOptions, type+"WidgetActionTarget")){
			Display.getDefault().syncExec(new WidgetScreenshotTask(this, model));
		}

		// Widgets
		Element widgetsElement = new Element(type+"Widgets", node.getNamespace());
		// Reads the widgets field that collectVisibleWidgets filled for the current canvas.
		List<GraphicalLook> properWidgets = filterByEvents(widgets, isPdf);
		for(GraphicalLook element : properWidgets) {
			DocumentationXmlWriter.writeWidget(element, widgetsElement, type, outputFolderPath, isPdf);
		}

		// Save flag
		Element flagElement = new Element("has"+type+"Widgets", node.getNamespace());
		// The flag, for example hasScreenWidgets, is appended last inside the widgets element with
		// the text "true" or "false".
		if(properWidgets.size() > 0 ) flagElement.addContent("true");
		else flagElement.addContent("false");
		widgetsElement.addContent(flagElement);

		node.addContent(widgetsElement);

		// Cancel?
        if (monitor.isCanceled()){ throw new OperationCanceledException(); }

		monitor.done();
	}

	private void addMyWidgetsElement(IProgressMonitor monitor, AbstractCanvas model, Element node,
			String type) throws Exception {
		monitor.beginTask("Sub task running", 1);

		// My widgets
		Element myWidgetsElement = new Element(type+"MyWidgets", node.getNamespace());
		// Only widgets with non-empty info are listed as my widgets.
		List<GraphicalLook> properMyWidgets = filterWithInfo(widgets);

		if(containsName(documentOptions, type+"MyWidgetRelatedTo")){
			Display.getDefault().syncExec(new MyWidgetsTask(this, model));
		}

		for(GraphicalLook element : properMyWidgets) {
			DocumentationXmlWriter.writeMyWidget(element, myWidgetsElement,
					outputFolderPath+File.separator+element.getUuid()+".jpg", type);
		}

		// Save flag
		Element flagElement = new Element("has"+type+"MyWidgets", node.getNamespace());
		if(properMyWidgets.size() > 0 ) flagElement.addContent("true");
		else flagElement.addContent("false");
		myWidgetsElement.addContent(flagElement);

		node.addContent(myWidgetsElement);

		// Cancel?
        if (monitor.isCanceled()){ throw new OperationCanceledException(); }

		monitor.done();
	}

	private void addCommentsElement(IProgressMonitor monitor, AbstractCanvas model, Element node,
			String type) throws Exception {
		monitor.beginTask("Sub task running", 1);

		// Comments
		List<Comment> comments = collectComments(widgets);

		// Screen list comments
		if(containsName(documentOptions, type+"CommentRelatedTo") || containsName(documentOptions, "CommentRelatedTo")){
			// Either the type-specific option or the generic "CommentRelatedTo" option triggers
			// the task.
			Display.getDefault().syncExec(new CommentsTask(this));
		}

		Element commentsElem = new Element(type+"Comments", node.getNamespace());
		// The image path is left null when the comment's component has no item.
		for(Comment comment : comments) {
			DocumentationXmlWriter.writeComment(comment, commentsElem,
				    comment.getComponent().getItem()!=null?outputFolderPath+File.separator+comment.getComponent().getItem().getUuid()+".jpg":null, type);
		}

		// Save flag
		Element flagElement = new Element("has"+type+"Comments", node.getNamespace());
		if(comments.size() > 0 ) flagElement.addContent("true");
		else flagElement.addContent("false");
		commentsElem.addContent(flagElement);

		node.addContent(commentsElem);

		// Cancel?
        if (monitor.isCanceled()){ throw new OperationCanceledException(); }

		monitor.done();
	}

	private void addRequirementsElement(IProgressMonitor monitor, AbstractCanvas model, Element node,
			String type) throws Exception {
		monitor.beginTask("Sub task running", 1);

		// Requirement
		List<RequirementModel> requirements = collectRequirements(widgets);

		// Screen list requirements
		if(containsName(documentOptions, type+"RequirementRelatedTo") || containsName(documentOptions, "RequirementRelatedTo")){
			Display.getDefault().syncExec(new RequirementsTask(this));
		}

		Element requirementsElem = new Element(type+"Requirements", node.getNamespace());
		for(RequirementModel req : requirements) {
			DocumentationXmlWriter.writeRequirement(req, requirementsElem,
					(req.getCurrent().getElement() != null && req.getCurrent().getElement().getItem() != null)
					?outputFolderPath+File.separator+req.getCurrent().getElement().getItem().getUuid()+".jpg" : null, type);
		}

		// Save flag
		Element flagElement = new Element("has"+type+"Requirements", node.getNamespace());
		if(requirements.size() > 0 ) flagElement.addContent("true");
		else flagElement.addContent("false");
		requirementsElem.addContent(flagElement);

		node.addContent(requirementsElem);

		// Cancel?
        if (monitor.isCanceled()){ throw new OperationCanceledException(); }

		monitor.done();
	}

	private void addMenuTreeImages(IProgressMonitor monitor, AbstractCanvas model, Element node,
			String type, String outputPdfPath) throws Exception {
		monitor.beginTask("Sub task running", 1);

		// Menu and tree images are handled independently. Each is produced only when its own
		// option is set, using the size read for the type.
		if(containsName(documentOptions, type+"MenuImage")){

			// Retrieve image size
			Dimension imageSize = type.equals("Screen") ? screenMenuImageSize : templateMenuImageSize;

			Display.getDefault().syncExec(
					new MenuExportTask(this, model, type, imageSize, node, monitor));

		}

		if(containsName(documentOptions, type+"TreeImage")){

			// Retrieve image size
			Dimension imageSize = type.equals("Screen") ? screenTreeImageSize : templateTreeImageSize;

			Display.getDefault().syncExec(
					new NavigationTreeExportTask(this, model, type, imageSize, node, monitor));

		}

		// Cancel?
        if (monitor.isCanceled()){ throw new OperationCanceledException(); }

		monitor.done();
	}

	/**
	 * Adds the widgets nested in the menu
	 * @param monitor
	 * @param menu
	 * @param node
	 * @param type
	 * @throws Exception
	 */
	void addMenuWidgets(IProgressMonitor monitor, MenuItem menu, Element node,
			String type) throws Exception {
		monitor.beginTask("Sub task running", 1);

		// Widgets
		Boolean isPdf = false;

		// isPdf is false, so this check always passes, and only navigation items with a
		// ScreenNavigationEvent are written.
		if(isPdf != null){
			List<GraphicalLook> widgets = filterByEvents(menu.getNavigationItems(), isPdf);
			Element widgetsElement = new Element(type+"MenuWidgets", node.getNamespace());
			for(GraphicalLook element : widgets) {
				DocumentationXmlWriter.writeWidget(element, widgetsElement, type+"Menu", outputFolderPath, isPdf);
			}

			// Save flag
			Element flagElement = new Element("has"+type+"MenuWidgets", node.getNamespace());
			if(widgets.size() > 0 ) flagElement.addContent("true");
			else flagElement.addContent("false");
			widgetsElement.addContent(flagElement);

			node.addContent(widgetsElement);
		}

		// Cancel?
        if (monitor.isCanceled()){ throw new OperationCanceledException(); }

		monitor.done();
	}


	/**
	 * Adds comments
	 * @param monitor
	 * @param menu
	 * @param node
	 * @param type
	 * @throws Exception
	 */
	void addMenuComments(IProgressMonitor monitor, MenuItem menu, Element node,
			String type) throws Exception {
		monitor.beginTask("Sub task running", 1);


		Element commentsElem = new Element(type+"MenuComments", node.getNamespace());
		List<Comment> comments = collectComments(menu.getNavigationItems());
		for(Comment comment : comments) {
			DocumentationXmlWriter.writeComment(comment, commentsElem,
				    comment.getComponent().getItem()!=null?outputFolderPath+File.separator+comment.getComponent().getItem().getUuid()+".jpg":null, type+"Menu");
		}

		// Save comments flag
		Element flagElement = new Element("has"+type+"MenuComments", node.getNamespace());
		if(comments.size() > 0 ) flagElement.addContent("true");
		else flagElement.addContent("false");
		commentsElem.addContent(flagElement);

		node.addContent(commentsElem);

		// Cancel?
        if (monitor.isCanceled()){ throw new OperationCanceledException(); }

		monitor.done();
	}

	/**
	 * Adds requirements
	 * @param monitor
	 * @param menu
	 * @param node
	 * @param type
	 * @throws Exception
	 */

	void addMenuRequirements(IProgressMonitor monitor, MenuItem menu, Element node,
			String type) throws Exception {
		monitor.beginTask("Sub task running", 1);

		Element requirementsElem = new Element(type+"MenuRequirements", node.getNamespace());
		List<RequirementModel> requirements = collectRequirements(menu.getNavigationItems());
		for(RequirementModel requirement : requirements) {
			DocumentationXmlWriter.writeRequirement(requirement, requirementsElem,
					(requirement.getCurrent().getElement() != null && requirement.getCurrent().getElement().getItem() != null)
					?outputFolderPath+File.separator+requirement.getCurrent().getElement().getItem().getUuid()+".jpg" : null, type+"Menu");
		}

		// Save flag
		Element flagElement = new Element("has"+type+"MenuRequirements", node.getNamespace());
		if(requirements.size() > 0 ) flagElement.addContent("true");
		else flagElement.addContent("false");
		requirementsElem.addContent(flagElement);

		node.addContent(requirementsElem);

		// Cancel?
        if (monitor.isCanceled()){ throw new OperationCanceledException(); }

		monitor.done();
	}

	/**
	 * Adds the widgets of the NavigationTree that have navigation events.
	 * @param monitor
	 * @param screen
	 * @param screenElem
	 * @param type
	 * @throws Exception
	 */
	void addTreeWidgets(IProgressMonitor monitor, NavigationTree screen, Element screenElem,
			String type) throws Exception {
		monitor.beginTask("Sub task running", 1);

		// Widgets
		Boolean isPdf = false;

		if(isPdf != null){

			// Only entries that are GraphicalLook instances are considered.
			List<GraphicalLook> items = filterGraphicalLooks(screen.getAllNavigationItems());

			List<GraphicalLook> widgets = filterByEvents(items, isPdf);
			Element widgetsElement = new Element(type+"TreeWidgets", screenElem.getNamespace());

			for(GraphicalLook element : widgets) {
				DocumentationXmlWriter.writeWidget(element, widgetsElement, type+"Tree", outputFolderPath, isPdf);
			}

			// Save flag
			Element flagElement = new Element("has"+type+"TreeWidgets", screenElem.getNamespace());
			if(widgets.size() > 0 ) flagElement.addContent("true");
			else flagElement.addContent("false");
			widgetsElement.addContent(flagElement);

			screenElem.addContent(widgetsElement);
		}

		// Cancel?
        if (monitor.isCanceled()){ throw new OperationCanceledException(); }

		monitor.done();
	}

	/**
	 * Adds the comments of the NavigationTree items
	 */
	void addTreeComments(IProgressMonitor monitor, NavigationTree screen, Element screenElem,
			String type) throws Exception {
		monitor.beginTask("Sub task running", 1);

		Element commentsElem = new Element(type+"TreeComments", screenElem.getNamespace());

		List<GraphicalLook> items = filterGraphicalLooks(screen.getAllNavigationItems());

		List<Comment> comments = collectComments(items);

		for(Comment comment : comments) {
			DocumentationXmlWriter.writeComment(comment, commentsElem,
				    comment.getComponent().getItem()!=null?outputFolderPath+File.separator+comment.getComponent().getItem().getUuid()+".jpg":null, type+"Tree");
		}

		// Save comments flag
		Element flagElement = new Element("has"+type+"TreeComments", screenElem.getNamespace());
		if(comments.size() > 0 ) flagElement.addContent("true");
		else flagElement.addContent("false");
		commentsElem.addContent(flagElement);

		screenElem.addContent(commentsElem);

		// Cancel?
        if (monitor.isCanceled()){ throw new OperationCanceledException(); }

		monitor.done();
	}

	/**
	 * Adds the requirements of the NavigationTree items
	 */
	void addTreeRequirements(IProgressMonitor monitor, NavigationTree screen, Element screenElem,
			String type) throws Exception {
		monitor.beginTask("Sub task running", 1);

		Element commentsElem = new Element(type+"TreeRequirements", screenElem.getNamespace());

		List<GraphicalLook> items = filterGraphicalLooks(screen.getAllNavigationItems());

		List<RequirementModel> requirements = collectRequirements(items);

		for(RequirementModel req : requirements) {
			DocumentationXmlWriter.writeRequirement(req, commentsElem,
					(req.getCurrent().getElement() != null && req.getCurrent().getElement().getItem() != null)
				    ?outputFolderPath+File.separator+req.getCurrent().getElement().getItem().getUuid()+".jpg" : null, type+"Tree");
		}

		// Save comments flag
		Element flagElement = new Element("has"+type+"TreeRequirements", screenElem.getNamespace());
		if(requirements.size() > 0 ) flagElement.addContent("true");
		else flagElement.addContent("false");
		commentsElem.addContent(flagElement);

		screenElem.addContent(commentsElem);

		// Cancel?
        if (monitor.isCanceled()){ throw new OperationCanceledException(); }

		monitor.done();
	}

	/**
	 * Add dynamic panels nodes to the given parent
	 * @param monitor
	 * @param model
	 * @param parent
	 * @param screenType
	 * @param documentPath
	 * @throws Exception
	 */
	private void addDynamicPanels(IProgressMonitor monitor, AbstractCanvas model,
			Element parent, String screenType, String documentPath) throws Exception{
		monitor.beginTask("Sub task running", 1);

		// Create general node
		Element subNode = new Element(screenType+"DynamicPanels", parent.getNamespace());

		// Get images
		Dimension dimensions = screenType.equals("Screen") ?
				screenDynamicPanelImageSize : templateDynamicPanelImageSize ;

		// Get tabs and tabbedboxes
		List<GraphicalLook> panels = collectTabs(model, Tab.class);
		// Matching is by exact class, and tabs or tabbed boxes nested in a DataList are left out.
		List<GraphicalLook> tabbedboxes = collectTabs(model, TabbedBox.class);

		// dynamicPanelTabs starts empty for each canvas. tabsByTabbedBox is cleared at the end, so
		// no mapping carries over to the next canvas.
		dynamicPanelTabs.clear();

		// Register tabs
		Display.getDefault().syncExec(new TabRegistrationTask(this, tabbedboxes));

		// Dump panels
		for(GraphicalLook panel : panels){
			// Each panel is exported in its own run on the UI thread.
			Display.getDefault().syncExec(
					new TabExportTask(this, panel, tabbedboxes, screenType, dimensions, subNode, monitor));
		}

		// Save count
		Element flagElement = new Element("has"+screenType+"DynamicPanels", parent.getNamespace());
		// Counts the panel nodes added by the export tasks. The count is taken before the flag
		// element itself is added.
		if(subNode.getChildren().size() > 0 ) flagElement.addContent("true");
		else flagElement.addContent("false");
		subNode.addContent(flagElement);

		parent.addContent(subNode);

		tabsByTabbedBox.clear();

		// Cancel?
        if (monitor.isCanceled()){ throw new OperationCanceledException(); }

		monitor.done();
	}

	/**
	 * Adds dynamic panels widgets nested in the panel.
	 * Only the given widgets with navigation events are written.
	 *
	 * @param monitor
	 * @param panel
	 * @param widgets
	 * @param panelNode
	 * @param screenType
	 * @throws Exception
	 */
	void addDynamicPanelWidgets(IProgressMonitor monitor, Tab panel, List<GraphicalLook> widgets,
			Element panelNode, String screenType) throws Exception {
		monitor.beginTask("Sub task running", 1);

		Boolean isPdf = false;

		if(containsName(documentOptions, screenType+"DynamicPanelWidgetScreenshot") || containsName(documentOptions, screenType+"DynamicPanelWidgetActionTarget")){
			Display.getDefault().syncExec(new TabPreviewTask(this, panel));
		}

		if(isPdf != null){

			List<GraphicalLook> properWidgets = filterByEvents(widgets, isPdf);
			Element widgetsElement = new Element(screenType+"DynamicPanelWidgets", panelNode.getNamespace());

			for(GraphicalLook widget : properWidgets) {
				DocumentationXmlWriter.writeWidget(widget, widgetsElement, screenType+"DynamicPanel", outputFolderPath, isPdf);
			}

			// Save flag
			Element flagElement = new Element("has"+screenType+"DynamicPanelWidgets", panelNode.getNamespace());
			if(properWidgets.size() > 0 ) flagElement.addContent("true");
			else flagElement.addContent("false");
			widgetsElement.addContent(flagElement);

			panelNode.addContent(widgetsElement);
		}

		// Cancel?
        if (monitor.isCanceled()){ throw new OperationCanceledException(); }

		monitor.done();
	}

	/**
	 * Adds the my widgets nested in the panel
	 * @param monitor
	 * @param panel
	 * @param widgets
	 * @param panelNode
	 * @param screenType
	 * @throws Exception
	 */
	void addDynamicPanelMyWidgets(IProgressMonitor monitor, Tab panel, List<GraphicalLook> widgets,
			Element panelNode, String screenType) throws Exception {
		monitor.beginTask("Sub task running", 1);

		List<GraphicalLook> properMyWidgets = filterWithInfo(widgets);
		Element myWidgetsElement = new Element(screenType+"DynamicPanelMyWidgets", panelNode.getNamespace());

		if(containsName(documentOptions, screenType+"DynamicPanelMyWidgetRelatedTo")){
			Display.getDefault().syncExec(new ItemTabGroupExportTask(this, panel));
		}

		for(GraphicalLook element : properMyWidgets) {
			DocumentationXmlWriter.writeMyWidget(element, myWidgetsElement, outputFolderPath+File.separator+element.getUuid()+".jpg",
					screenType+"DynamicPanel");
		}

		// Save flag
		Element flagElement = new Element("has"+screenType+"DynamicPanelMyWidgets", panelNode.getNamespace());
		if(properMyWidgets.size() > 0 ) flagElement.addContent("true");
		else flagElement.addContent("false");
		myWidgetsElement.addContent(flagElement);

		panelNode.addContent(myWidgetsElement);

		// Cancel?
        if (monitor.isCanceled()){ throw new OperationCanceledException(); }

		monitor.done();
	}

	/**
	 * Adds the comments nested in the panel
	 * @param monitor
	 * @param panel
	 * @param widgets
	 * @param panelNode
	 * @param screenType
	 * @throws Exception
	 */
	void addDynamicPanelComments(IProgressMonitor monitor, Tab panel, List<GraphicalLook> widgets,
			Element panelNode, String screenType) throws Exception {
		monitor.beginTask("Sub task running", 1);

		Element commentsElem = new Element(screenType+"DynamicPanelComments", panelNode.getNamespace());
		List<Comment> comments = collectComments(widgets);

		// Insert the screen list if the option is set
		if(containsName(documentOptions, screenType+"DynamicPanelCommentRelatedTo")){
			Display.getDefault().syncExec(new ScreenListExportTask(this, widgets));
		}

		for(Comment comment : comments) {
			DocumentationXmlWriter.writeComment(comment, commentsElem,
		    comment.getComponent().getItem()!=null?outputFolderPath+File.separator+comment.getComponent().getItem().getUuid()+".jpg":null, screenType+"DynamicPanel");
		}

		// Save flag
		Element flagElement = new Element("has"+screenType+"DynamicPanelComments", panelNode.getNamespace());
		if(comments.size() > 0 ) flagElement.addContent("true");
		else flagElement.addContent("false");
		commentsElem.addContent(flagElement);

		panelNode.addContent(commentsElem);

		// Cancel?
        if (monitor.isCanceled()){ throw new OperationCanceledException(); }

		monitor.done();
	}

	void addDynamicPanelRequirements(IProgressMonitor monitor, Tab panel, List<GraphicalLook> widgets,
			Element panelNode, String screenType) throws Exception {
		monitor.beginTask("Sub task running", 1);

		Element requirementsElem = new Element(screenType+"DynamicPanelRequirements", panelNode.getNamespace());
		List<RequirementModel> requirements = collectRequirements(widgets);

		if(containsName(documentOptions, screenType+"DynamicPanelRequirementRelatedTo")){
			Display.getDefault().syncExec(new ScreenListPdfTask(this, widgets));
		}

		for(RequirementModel req : requirements) {
			DocumentationXmlWriter.writeRequirement(req, requirementsElem,
					(req.getCurrent().getElement() != null && req.getCurrent().getElement().getItem() != null)
				    ?outputFolderPath+File.separator+req.getCurrent().getElement().getItem().getUuid()+".jpg" : null, screenType+"DynamicPanel");
		}

		// Save flag
		Element flagElement = new Element("has"+screenType+"DynamicPanelRequirements", panelNode.getNamespace());
		if(requirements.size() > 0 ) flagElement.addContent("true");
		else flagElement.addContent("false");
		requirementsElem.addContent(flagElement);

		panelNode.addContent(requirementsElem);

		// Cancel?
        if (monitor.isCanceled()){ throw new OperationCanceledException(); }

		monitor.done();
	}

	/**
	 * Adds business objects to specifications document
	 *
	 * @param monitor Reference to progress monitor.
	 */

	void addBusinessObjects(IProgressMonitor monitor) throws Exception {
		monitor.beginTask(Messages.get("PrintDocumentAction.5"), 1);

		if(dataMasters.size() > 0){
			for (AbstractModel model : dataMasters) {

				// Casting through Object compiles whatever the declared types are. An entry that
				// is not a BusinessObject throws ClassCastException here.
				DocumentationXmlWriter.writeDataMaster((BusinessObject) (Object) model, dataMastersElement);
			}
		}

		monitor.worked(1);

		// Cancel?
        if (monitor.isCanceled()){ throw new OperationCanceledException(); }

		monitor.done();
	}

	/**
	 * Adds navigation map to specifications document
	 *
	 * @param monitor Reference to progress monitor.
	 */

	void addNavigationMap(IProgressMonitor monitor) throws Exception {
		monitor.beginTask(Messages.get("PrintDocumentAction.6"), 1);

		if(includeNavigationMap) {

			// A fresh random id names the map image, so it is not tied to any model uuid. The same
			// id goes to the task and to the writer, so both refer to one file.
			String newId = UUID.randomUUID().toString();

			Display.getDefault().syncExec(
					new ProjectExportTask(this, newId));

			DocumentationXmlWriter.writeNavigationMap(projectInfoRoot,
					outputFolderPath+File.separator+newId+".jpg");
		}

		monitor.worked(1);

		// Cancel?
        if (monitor.isCanceled()){ throw new OperationCanceledException(); }

		monitor.done();
	}

	void addCommentsSection(IProgressMonitor monitor) throws Exception {
		monitor.beginTask(Messages.get("PrintDocumentAction.7"), 1);

		// Comments
		if(includeComments) {
			Display.getDefault().syncExec(new CommentsSectionTask(this));
		}

		monitor.worked(1);

		// Cancel?
        if (monitor.isCanceled()){ throw new OperationCanceledException(); }

		monitor.done();
	}

	void addRequirementsSection(IProgressMonitor monitor) throws Exception{
		monitor.beginTask(Messages.get("PrintDocumentAction.8"), 1);

		// Requirements
		if(includeRequirements) {
			Display.getDefault().syncExec(new RequirementsSectionTask(this));
		}

		monitor.worked(1);

		// Cancel?
        if (monitor.isCanceled()){ throw new OperationCanceledException(); }

		monitor.done();
	}

	/**
	 * Adds the section elements and include flags to the root and saves it
	 * @param monitor
	 */

	void assembleDocument(IProgressMonitor monitor) throws Exception {
		monitor.beginTask(Messages.get("PrintDocumentAction.9"), 1);

		// Save type-related data
		projectInfoRoot.addContent(screensElement);
		projectInfoRoot.addContent(templatesElement);
		projectInfoRoot.addContent(scenariosElement);
		projectInfoRoot.addContent(dataMastersElement);
		projectInfoRoot.addContent(commentsElement);
		projectInfoRoot.addContent(requirementsElement);

		// Flags are added after the sections, and the file is written only once everything is
		// attached.
		addIncludeFlags(projectInfoRoot);

		saveProjectInfo(projectInfoRoot);

		monitor.worked(1);

		// Cancel?
        if (monitor.isCanceled()){ throw new OperationCanceledException(); }

		monitor.done();
	}

	void generateDocument(IProgressMonitor monitor, String outputPdfPath, String outputFormat) throws Throwable {
		monitor.beginTask(Messages.get("PrintDocumentAction.10"), 1);

		// Create report
		DocxReportBase report = null;
		// Only a format ending in ".docx" yields a Word report; any other format produces a PDF.
		if(outputFormat.endsWith(".docx")){
			report = new DocxReport(EVCPlugin.getRootPath(), outputPdfPath, outputFormat, printFolder.getAbsolutePath());
		}else{
			report = new PdfReport(EVCPlugin.getRootPath(), outputPdfPath, outputFormat, printFolder.getAbsolutePath());
		}

		// Generate document
		report.generate();

		monitor.worked(1);

		// Cancel?
        if (monitor.isCanceled()){ throw new OperationCanceledException(); }

		monitor.done();
	}

	/**
	 * Initializes a viewer which will serves as the placeholder of the model during
	 * the process of image capturation.
	 * @return
	 */
	protected EditorViewer createHiddenViewer(){
		// Prepare the viewer to handle the canvas to be saved as an image
		shell = new Shell(Display.getDefault());
		GridLayout shellLayout = new GridLayout();
		shell.setLayout(shellLayout);
		// The shell is sized 0 by 0 and never opened here, so the viewer is not shown to the user.
		shell.setSize(0, 0);
		Composite viewerParent = new Composite(shell, SWT.BORDER);
		viewerParent.setLayout(new FillLayout());
		viewerParent.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		// The layout editor must be registered in RuntimeInfo under USER_INTERFACE. The viewer
		// runs in SAVE_IMAGE_UTIL mode.
		EditorViewer viewer = new EditorViewer((LayoutEditor) RuntimeInfo.get(RuntimeKey.USER_INTERFACE), ViewerMode.SAVE_IMAGE_UTIL);
		viewer.setEditPartFactory(new ItemEditPartFactory());
		viewer.setVisibilityOverrides(new LookVisibilityOverrides(false));
		viewer.createControl(viewerParent);

		// Always show both scroll bars
		((FigureCanvas)viewer.getControl()).setHorizontalScrollBarVisibility(FigureCanvas.ALWAYS);
		((FigureCanvas)viewer.getControl()).setVerticalScrollBarVisibility(FigureCanvas.ALWAYS);

		viewer.setRootEditPart(new RootEditPart2(this));
		return viewer;
	}

	/***
	 * Renders and saves tree image
	 * @param model
	 * @param outputFolder
	 * @param outputNodeName
	 */
	void saveTreeViewImage(EVCProjectModel model, String outputFolder, String outputNodeName) {

		// Prepare viewer
		Shell auxShell = new Shell(Display.getDefault());
		auxShell.setLayout(new GridLayout());
		auxShell.setSize(0, 0);
		Composite parent = new Composite(auxShell, SWT.NONE);
		GridLayout treeLayout = new GridLayout();
		treeLayout.marginWidth = 0;
		treeLayout.marginHeight = 0;
		parent.setLayout(treeLayout);
		parent.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		// Draw tree
		ScreenTreeView tree = new ScreenTreeView(parent, SWT.NONE, model.getInitialScreen());
		tree.reloadScreen();
		tree.populateFrom(tree.getRootNode());

		saveFigureImage(tree, outputFolder+File.separator+outputNodeName+".jpg");

		// Disposing the auxiliary shell also disposes the tree created in it, so the image must be
		// saved first.
		auxShell.dispose();
	}

	/**
	 * Renders a canvas or template to the viewer
	 * @param factory
	 * @param model
	 */
	void renderCanvasToViewer (CanvasEditPartFactory factory, AbstractModel model){
		factory.setCanvas((AbstractCanvas) model);

		// Refresh data
		refreshCanvas((AbstractCanvas) model);

		// Reuse the same editpart factory
		contentViewer.setContents(factory);
		contentViewer.getControl().redraw();

		// Handle page load events
		addPageLoadEvents(contentViewer, (AbstractCanvas) model);

		shell.layout();
		shell.redraw();
		shell.update();
	}

	public void saveFigureImage(ProjectTreeView tree, String outputPath) {
		PaletteTreeFigure treeFigure = (PaletteTreeFigure) tree.createFigure();
		PaletteTreeFigure neededFigure = treeFigure;
		// The parent is laid out so the figure has its final size before it is measured. SWT
		// rejects a width or height of zero, so an empty figure makes the Image constructor throw.
		tree.getParent().layout();

		// Retrieve figure image
		Image image = new Image(Display.getDefault(), neededFigure.getSize().width, neededFigure.getSize().height);
		GC gc = new GC(image);
		neededFigure.paint(new SWTGraphics(gc));

		// Locate image to path
        ImageData[] imgs = new ImageData[1];
        imgs[0] = image.getImageData();
        ImageLoader imgLoader = new ImageLoader();
        imgLoader.data = imgs;
        // The data is encoded as PNG whatever extension the path carries.
        imgLoader.save(outputPath, SWT.IMAGE_PNG);

        // The GC is disposed before the image it draws on.
        gc.dispose();
        image.dispose();
	}

	/**
	 * Loads the ProjectInfo.xml template and returns its root element
	 */
	public Element loadProjectInfo() throws Exception {
		// Loaded anew from etc/ProjectInfo.xml on every call, so each export starts from the
		// unchanged template.
		File templateFile = EVCPlugin.getFile("etc"+File.separator+"ProjectInfo.xml");
		Document doc = new Loader().loadFile(templateFile.getAbsolutePath());

		return doc.getRootElement();
	}

	/**
	 * Saves the given element as ProjectInfo.xml in the output folder
	 */
	public String saveProjectInfo(Element doc) throws Exception {
		String returned = outputFolderPath+File.separator+"ProjectInfo.xml";
		File outputFile = new File(returned);

		// Save the transformed data
		FileOutputStream fos = new FileOutputStream(outputFile);

		try{
			// Escribimos la 'Document' a un fichero.
			XMLOutputter out = new XMLOutputter();
			out.setFormat(Format.getPrettyFormat());
			out.output(doc, fos);
			fos.close();
		}catch (IOException e) {
			// The stream is closed before an IOException is passed on.
			fos.close();
			throw e;
		}

		return outputFolderPath+File.separator+"ProjectInfo.xml";
	}

	protected String chooseOutputPdfPath() {

		// Init dialog
		FileDialog fileDialog = new FileDialog(Application.getActiveShell(), SWT.SAVE);
		// The dialog asks for confirmation before replacing an existing file. The default name is
		// the project name plus "_specifications.pdf", resolved against the working directory; a
		// project named "Shop" gives .../Shop_specifications.pdf.
		fileDialog.setOverwrite(true);

		// Put default name
		fileDialog.setFileName(
				new File(""+this.project.getName() + "_specifications.pdf").
				getAbsolutePath());

		String[] filterExt = { "*.pdf" };
		String[] filterNames = { "Adobe PDF Document" };

		fileDialog.setText(operationsBundle.getString("chooseFile"));
		fileDialog.setFilterExtensions(filterExt);
		fileDialog.setFilterNames(filterNames);
		// A cancelled dialog returns null. This is turned into an empty string, so callers never
		// get null.
		String outputPdfPath = fileDialog.open();

		// Path nor null?
		if (outputPdfPath != null)
			return outputPdfPath;
		else
			return "";
	}

	/**
	 * Sort a list of objects by its name field.
	 *
	 * @param list List to sort.
	 * @return     Sorted list.
	 */

	protected List sortByName(List list, Class clazz) {
		// Use a comparator to sort business objects by name
		BeanComparer comparator = new BeanComparer();

		// Sorts the given list in place by the bean field nameToLowerCase of the given class. The
		// returned list is the same object.
		comparator.setBeanName(clazz.getName());
		comparator.setFieldName("nameToLowerCase");

		// Order sequences by name
		Collections.sort(list, comparator);

		return list;
	}

	private String getLogoPath(IPreferenceStore store) throws IOException, URISyntaxException{
		String logoPath = null;

		// The bundled templates/logo.jpg is used when the custom logo option is off or the stored
		// path is null.
		if(store.getBoolean("documentation_includeCustomLogo")){

			// Gets the user defined logo, else the default one
			String logo = store.getString("documentation_logoPath");

			if(logo != null){
				logoPath = logo;
			}
			else{
				logoPath = EVCPlugin.getFile("templates"+File.separator+"logo.jpg").getAbsolutePath();
			}
		}
		else{
			logoPath = EVCPlugin.getFile("templates"+File.separator+"logo.jpg").getAbsolutePath();
		}

		return logoPath;
	}

	/**
	 * Return true if the pivot is found within the set of pipelized items.
	 * @param container
	 * @param pivot
	 * @return
	 */

	public boolean containsPipeValue(String container, String pivot){

		// The pipe is escaped because split takes a regex. Matching is exact, with no trimming:
		// "a|b|c" contains "b" but not " b".
		for(String element : container.split("\\|"))
			if(element.equals(pivot))
				return true;
		return false;
	}

	/**
	 * Returns the pipelized items that differ from the pivot.
	 * @param container
	 * @param pivot
	 */

	public List<String> removePipeValue(String container, String pivot){

		// Every occurrence of the pivot is dropped and the order is kept, so "a|b|a" without "a"
		// gives [b]. split drops trailing empty items.
		List<String> valid = new ArrayList<String>();
		for(String element : container.split("\\|"))
			if(!element.equals(pivot))
				valid.add(element);

		return valid;
	}

	/**
	 * Creates the print folder or empties it if it exists
	 */
	private String prepareOutputFolder() throws Exception{
		// The folder sits under the palette working directory. An existing folder is emptied but
		// kept. A new one is created with mkdir, so its parent must already exist.
		printFolder = new File(ColorPalette.getWorkingDir()+File.separator+"printFolder");

		if(printFolder.exists()){
			FileUtils.deepDeleteDirExceptRoot(printFolder.getPath());
		}
		else{
			printFolder.mkdir();
		}

		return printFolder.getAbsolutePath();
	}

	/**
	 * Define which widgets should be drawn as markers by assigning an unique id. A marker has no sequence
	 * order.
	 */
	private List<GraphicalLook> collectVisibleWidgets(AbstractCanvas model, GraphicalViewer viewer) {

		// Numbers every look that has no number yet and qualifies as a marker, then returns the
		// visible ones. A look qualifies if it has non-empty info while my widgets are included,
		// or if any of its event actions is a ScreenNavigationEvent. The counter also advances for
		// hidden looks, so numbers can skip. With three qualifying looks where the second is
		// hidden, markers 1, 2 and 3 are set but only the first and third are returned.
		List<GraphicalLook> enableWidgets = new ArrayList<GraphicalLook>();

		List<GraphicalLook> elements = DocumentationXmlWriter.flattenLooks(model);

		for(GraphicalLook element : elements){
			// Only looks with marker 0 get a number. A second pass over the same canvas before
			// resetMarkers numbers nothing new and returns an empty list.
			if(element.getMarkerValue() == 0) {

				// Take My widgets
				if (includeMyWidgets && element instanceof IItem && ((IItem)element).getInfo() != null &&
						!((IItem)element).getInfo().equals("")){

					element.setMarkerValue(markerCounter);
					if(isWidgetVisible(viewer, element) && !enableWidgets.contains(element)){
						enableWidgets.add(element);
					}

					markerCounter++;
				}
				else if(element.hasEventActions()){
					List<EventAction> eventActions = (List<EventAction>) (List) element.getEventFirer().getEventActions();
					for(EventAction eventAction : eventActions){
						if(eventAction instanceof ScreenNavigationEvent){
							element.setMarkerValue(markerCounter);
							if(isWidgetVisible(viewer, element) && !enableWidgets.contains(element)){
								enableWidgets.add(element);
							}
							markerCounter++;
							break;
						}
					}
				}
			}
		}

		return enableWidgets;
	}

	/**
	 * Reset the marker counter
	 */
	private void resetMarkers(AbstractCanvas screen) {
		// Marker 0 means "not numbered". Every look of the canvas goes back to 0 and the counter
		// restarts, so each screen or template numbers its markers from 1.
		List<GraphicalLook> look = DocumentationXmlWriter.flattenLooks(screen);
		for(GraphicalLook element : look){
			element.setMarkerValue(0);
		}
		markerCounter = 1;
	}

	/**
	 * Filter markers according to an optional events flag. This method is perspective-unaware
	 * @param markers
	 * @param isPdf
	 * @return
	 */
	private List<GraphicalLook> filterByEvents(List<GraphicalLook> markers, boolean isPdf) {
		List<GraphicalLook> result = new ArrayList<GraphicalLook>();

		// With isPdf true, any look with event actions is kept. With false, only looks with at
		// least one ScreenNavigationEvent are kept. Each look is added at most once.
		for(GraphicalLook element : markers){
			if(isPdf && element.hasEventActions()){
				result.add(element);
			}
			else if(!isPdf){
				if(element.hasEventActions()){
					for(EventAction eventAction : (List<EventAction>) (List) element.getEventFirer().getEventActions()){
						if(eventAction instanceof ScreenNavigationEvent){
							result.add(element);
							break;
						}
					}
				}
			}
		}
		return result;
	}

	private List<GraphicalLook> filterWithInfo(List<GraphicalLook> markers) {
		// Keeps only IItem looks whose info is neither null nor empty.
		List<GraphicalLook> result = new ArrayList<GraphicalLook>();

		for(GraphicalLook element : markers){
			if(element instanceof IItem && ((IItem)element).getInfo() != null && !((IItem)element).getInfo().equals("")){
				result.add(element);
			}
		}
		return result;
	}

	/**
	 * Returns the comments of the given widgets
	 * @param enableWidgets
	 * @return
	 */
	List<Comment> collectComments(List<GraphicalLook> enableWidgets) {
		List<Comment> comments = new ArrayList<Comment>();

		for(GraphicalLook element : enableWidgets){
			// Widgets without a commentable are skipped. Comments follow the iteration order of
			// each commentable's map.
			if(element.getCommentable() != null && element.getCommentable().hasComments()){
				for(Comment item : (Collection<Comment>) (Collection) element.getCommentable().getComments().values()){
					comments.add(item);
				}
			}
		}
		return comments;
	}

	/**
	 * Returns the requirements of the given widgets
	 * @param enableWidgets
	 * @return
	 */

	List<RequirementModel> collectRequirements(List<GraphicalLook> enableWidgets) {
		List<RequirementModel> requirements = new ArrayList<RequirementModel>();

		for(GraphicalLook element : enableWidgets){
			// Widgets without a commentable are skipped. Requirements follow the iteration order
			// of each commentable's map.
			if(element.getCommentable() != null && element.getCommentable().hasRequirements()){
				for(RequirementModel requirement : (Collection<RequirementModel>) (Collection) element.getCommentable().getRequirements().values()){
					requirements.add(requirement);
				}
			}
		}
		return requirements;
	}

    /**
	 * Obtain the list of on page load events and run it.
	 */

	protected void addPageLoadEvents(EditorViewer viewer, AbstractCanvas screenOrTemplate) {

		// Events run in this order: those of the screen or template, then those of custom
		// components, then those found in rows. Only events with cases run, each through a
		// PageLoadEventCommand executed directly on the given viewer.
		List<Event> pageLoadEvents = new ArrayList<Event>();

		// Add events from screen/template
		pageLoadEvents.addAll(EventsUtils.getEventsFromScreenAndTemplate(screenOrTemplate, EventType.ON_PAGE_LOAD));

		// Add custom component events
		for (Object ci : RuntimeInfo.getInstance().getCustomComponents().keySet()) {

			// Only keys that are CustomComponentItem instances contribute events.
			if (ci instanceof CustomComponentItem) {

				CustomComponentItem customComponent = (CustomComponentItem) ci;

				List<Event> events = EventsUtils.getEventsFromIItems(
						Utils.getSimulationGraphicalLookList(RuntimeInfo.getInstance().getComponentLooks(customComponent), true));

				// Filter on page load events
				events = EventsUtils.eventsByType(events, EventType.ON_PAGE_LOAD);

				pageLoadEvents.addAll(events);
			}
		}

		// Add events from screen/template in a row
		pageLoadEvents.addAll(
				EventsUtils.getEventsFromScreenAndTemplateInRows(screenOrTemplate,EventType.ON_PAGE_LOAD));

		// Launch on page load events
		for (Event evt : pageLoadEvents) {
			if(evt.hasCases()){
				EventCommand pge = new PageLoadEventCommand(
						evt, viewer,
						evt.getModel().getItem(), true);
				pge.execute();
			}
		}
	}

	/**
	 * Refresh canvas
	 * @param element
	 */

	protected void refreshCanvas(AbstractCanvas element) {
		// Reset business objects
		resetBusinessObjects(element);

		// Update looks
		RuntimeInfo.getInstance().updateCanvas(element);
	}

	/**
	 * Check if the target widget is visible according to
	 * the current canvas viewer flow.
	 * @param viewer
	 * @param widget
	 * @return
	 */
	private boolean isWidgetVisible(GraphicalViewer viewer, GraphicalLook widget) {

		// A look with a registered edit part is visible only when its figure and every ancestor
		// figure are visible. Navigation items use checkNavigationVisibility instead of the figure
		// chain.
		Object target = viewer.getEditPartRegistry().get(widget);

		// Check the visibility of the edit part and its parents
		if(target != null) {
			GraphicalEditPart targetEditPart = (GraphicalEditPart) target;
			// Iterate through the parents
			Boolean visible = true;

			if(!(widget instanceof NavigationItem)){
				while(targetEditPart != null ) {
					visible = targetEditPart.getFigure().isVisible();
					if(!visible) return false;
					targetEditPart = (GraphicalEditPart) targetEditPart.getParent();
				}
			}
			else{
				if(checkNavigationVisibility(widget, targetEditPart)){
					return true;
				}
				else{
					return false;
				}
			}

			return true;
		}
		else if( widget instanceof Tab ){
			// A Tab without its own edit part counts as visible only when it is the selected tab
			// of a registered TabbedBoxEditPart. Any other unregistered look is treated as hidden.
			TabbedBox box = ((Tab)widget).getTabbedBox();
			Object boxEdit = viewer.getEditPartRegistry().get(box);
			if(boxEdit != null && boxEdit instanceof TabbedBoxEditPart){
				TabbedBoxEditPart pane = (TabbedBoxEditPart) boxEdit;
				if( pane.getSelectedTab().equals(widget)) return true;
				else return false;
			}
		}

		return false;
	}

	/**
	 * Check if the navigation item is currently visible. For tree nodes every parent node must be visible,
	 * for menu items the parent figure must be shown on the layer.
	 * @param widget
	 * @param targetEditPart
	 * @return
	 */
	private Boolean checkNavigationVisibility(GraphicalLook widget,
			GraphicalEditPart targetEditPart) {

		Boolean visible = true;

		// Tree nodes need every enclosing navigation item model to be visible. The walk stops at
		// the first parent that is not a NavigationItemEditPart. Navigation items that are neither
		// tree nodes nor menu items count as visible.
		if(widget instanceof NodeTree){
			// Check every parent node to be visible
			targetEditPart = (GraphicalEditPart) targetEditPart.getParent();
			while(targetEditPart != null && targetEditPart instanceof NavigationItemEditPart){
				NavigationItemEditPart editpart = (NavigationItemEditPart) targetEditPart;
				visible = editpart.getItemModel().isVisible();
				if(!visible) return false;
				targetEditPart = (GraphicalEditPart) targetEditPart.getParent();
			}
		}
		else if(widget instanceof MenuItem){
			// A menu item counts as visible only when its parent figure is a child of the layer
			// that LayerUtils returns for this edit part.
			MenuItemEditPart editpart = (MenuItemEditPart) targetEditPart;
			Layer layer = LayerUtils.getLayer(targetEditPart, 2);
			Figure parent = (Figure) editpart.getFigure().getParent();
			// Check if the menu is being displayed in the shown layer
			if(layer.getChildren().contains(parent)) return true;
			else return false;

		}

		return visible;
	}

	/**
	 *  Returns true if the list contains the name
	 */

	public boolean containsName(List<String> container, String name) {
		// The list must not be null; documentOptions is set by loadDocumentSettings.
		if(container.contains(name)) return true;
		return false;
	}

	/**
	 * Collects the looks of exactly the given class that are not inside a DataList
	 * @return
	 */
	List<GraphicalLook> collectTabs(AbstractCanvas model, Class clazz){

		List<GraphicalLook> panels = new ArrayList<GraphicalLook>();
		// A look is excluded when any ancestor is a DataList. Only exact class matches count, so
		// subclasses of the given class are not collected.
		List<GraphicalLook> elements = (List<GraphicalLook>) (List) model.getSimulationGraphicalLookList(true);

		Boolean inside = false;

		for( GraphicalLook element : elements ){
			// Check parent relationship
			List<AbstractModel> parents = EditPartUtils.getParentModels((AbstractModel) element);
			inside = false;
			for(AbstractModel parent : parents){
				if(parent instanceof DataList){
					inside = true;
					break;
				}
			}
			if(inside) continue;
			// Check class
			if(element.getClass().equals(clazz)) panels.add(element);
		}

		return panels;
	}

	/**
	 * Filter elements. Returns the elements from the source which are instances of GraphicalLook
	 * @param pdfImages
	 * @return
	 */
	private List<GraphicalLook> filterGraphicalLooks(final List pdfImages) {
		List<GraphicalLook> casted = new ArrayList<GraphicalLook>();

		// Entries of any other type are dropped without notice.
		for(Object element : pdfImages){
			if(element instanceof GraphicalLook){
				casted.add((GraphicalLook) element);
			}
		}

		return casted;
	}

	/**
	 * Collect visible marked widgets nested in the panel of the following types:
	 * -Those which have additional information as MyWidget
	 * -Those which have navigation events
	 *
	 * @param source
	 * @return
	 */
	List<GraphicalLook> collectDynamicPanelWidgets(GraphicalViewer viewer, GraphicalLook source, List<String> documentOptions, String type) {

		List<GraphicalLook> images = new ArrayList<GraphicalLook>();

		// Flat dynamic panel widget hierarchy
		List<GraphicalLook> list = DocumentationXmlWriter.flattenLooks(source);
		for(GraphicalLook children : list){
			// Depends on the markers that collectVisibleWidgets set for the current canvas.
			// Unnumbered looks are skipped even when they would otherwise match.
			if(children.getMarkerValue() > 0){
				// Option names are built from the type, for example "ScreenDynamicPanelMyWidget"
				// or "TemplateDynamicPanelWidget". The my-widget branch is tested first, so a look
				// that has info is never checked for navigation events.
				if(includeMyWidgets && containsName(documentOptions, type+"DynamicPanelMyWidget")
						&& children instanceof IItem && ((IItem)children).getInfo() != null
						&& !((IItem)children).getInfo().equals("")) {
					if(isWidgetVisible(viewer, children) && !images.contains(children)) images.add(children);
				}
				// Widget option set and the widget has a navigation event
				else if(containsName(documentOptions, type+"DynamicPanelWidget") && children.hasEventActions()){
					for(EventAction event : (List<EventAction>) (List) children.getEventFirer().getEventActions()){
						if(event instanceof ScreenNavigationEvent){
							if(isWidgetVisible(viewer, children) && !images.contains(children)) images.add(children);
							break;
						}
					}
				}
			}
		}

		return images;
	}

	/**
	 * Reset the values of the project business objects
	 */
	public void resetBusinessObjects(AbstractCanvas canvas){
		// Only GraphAware canvases trigger the reset. In that case every business object of the
		// project is reset, not only those the canvas uses.
		if(canvas instanceof GraphAware){
			GraphAware model = (GraphAware) canvas;
			List<BusinessObject> list = (List<BusinessObject>) (List) model.getProject().getBusiness_objects_manager().getBusinessObjectsList();
			for(BusinessObject businessobject : list){
				businessobject.resetValue();
			}
		}
	}

	/**
	 * Reveal source tabbedbox if the current action is made from a element nested inside a panel
	 */
	public static void revealTabbedBox(AbstractModel model, EditPartViewer viewer) {

		// Works recursively, so outer tabbed boxes are revealed first and the inner one can get an
		// edit part. A model that is not inside any TabbedBox is left alone.
		if(Utils.isContainedInClass(model, TabbedBox.class)){
			AbstractModel target = model;

			if(!(model instanceof Tab)){
				target = Utils.returnItemByClass(model, Tab.class);
			}
			if(target != null){
				Tab ambi = (Tab) target;
				//Display tabbedbox parents
				revealTabbedBox(ambi.getTabbedBox(), viewer);
				Object editpart = viewer.getEditPartRegistry().get(ambi.getTabbedBox());
				// A missing edit part means the box was hidden. It is made visible, and the first
				// registered container up the chain is refreshed so the viewer creates the missing
				// edit part. The registry is then read again.
				if (editpart == null) {
					// Make the tabbedbox visible
					((EditorViewer)viewer).getVisibility().setVisible(ambi.getTabbedBox(),true);
					// Retrieve first element in the chain
					Object current = viewer.getEditPartRegistry().get(ambi.getTabbedBox().getContainerParent());
					// Retrieve parent models
					List<AbstractModel> parents = EditPartUtils.getParentModels((AbstractModel) ambi.getTabbedBox());
					int count = 0;
					// Walks the parent models in order until one has an edit part. If none does,
					// current stays null and nothing is refreshed.
					while(current == null){
						current = viewer.getEditPartRegistry().get(parents.get(count));
						count++;
						if(count == parents.size()) break;
					}
					// Refresh the first registered parent
					if(current != null){
						((GraphicalEditPart) current).refresh();
					}
					// Retrieve reference to this element
					editpart = viewer.getEditPartRegistry().get(ambi.getTabbedBox());
				}
				// Make it visible
				if(editpart instanceof TabbedBoxEditPart){
					((EditorViewer)viewer).getVisibility().setVisible(ambi.getTabbedBox(),true);
					((TabbedBoxEditPart)editpart).selectTab(ambi);
				}
			}
		}
	}

	/**
	 * Save the boolean flags to the given xml root node
	 * @param rootElement
	 */
	private void addIncludeFlags(Element rootElement) {
		Element includeMap = new Element("IncludeNavigationMap", rootElement.getNamespace());
		if(includeNavigationMap) includeMap.setText("true");
		else includeMap.setText("false");

		Element includeTemplates = new Element("IncludeTemplates", rootElement.getNamespace());
		// The templates and screens flags come from the selected lists. The other flags come from
		// the include fields, which the local variables shadow, hence "this".
		if(templates.size() > 0) includeTemplates.setText("true");
		else includeTemplates.setText("false");

		Element includeScreens = new Element("IncludeScreens", rootElement.getNamespace());
		if(screens.size() > 0) includeScreens.setText("true");
		else includeScreens.setText("false");

		Element includeScenarios = new Element("IncludeScenarios", rootElement.getNamespace());
		if(this.includeScenarios) includeScenarios.setText("true");
		else includeScenarios.setText("false");

		Element includeDataMasters = new Element("IncludeDataMasters", rootElement.getNamespace());
		if(this.includeDataMasters) includeDataMasters.setText("true");
		else includeDataMasters.setText("false");

		Element includeComments = new Element("IncludeComments", rootElement.getNamespace());
		if(this.includeComments) includeComments.setText("true");
		else includeComments.setText("false");

		Element includeRequirements = new Element("IncludeRequirements", rootElement.getNamespace());
		if(this.includeRequirements) includeRequirements.setText("true");
		else includeRequirements.setText("false");

		// Include flags
		rootElement.addContent(includeMap);
		rootElement.addContent(includeTemplates);
		rootElement.addContent(includeScreens);
		rootElement.addContent(includeScenarios);
		rootElement.addContent(includeDataMasters);
		rootElement.addContent(includeComments);
		rootElement.addContent(includeRequirements);
	}

	/** Tabs already exported for the current canvas. */
	List<Tab> getProcessedLooks() {
		return dynamicPanelTabs;
	}

	/** Images are drawn with their markers at the template's image sizes. */
	boolean isDiagramExport() {
		return generateImages;
	}

	boolean includesWidgets() {
		return includeWidgets;
	}

	boolean includesMyWidgets() {
		return includeMyWidgets;
	}
}
