/*
 * Keeps one prototype on disk as a set of XML files and rebuilds the model from them. saveProject
 * writes properties.xml, one file per canvas under the canvas folder, requirements.xml and the
 * comments file, collecting errors into a SaveInfo instead of stopping. loadProject reads the
 * files back in a fixed order, so anything referenced by uuid is built before the reference is
 * resolved. The object carries state between calls: the project, the file manager, the uuid map
 * filled while reading, the looks written for the current canvas and the list of used files. One
 * instance therefore serves one save or load at a time.
 */
package com.synezo.evc.model.projects;

import com.synezo.evc.model.ILnFComponent.LnFComponentType;
import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.evc.model.actions.EVCImage;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.actions.Template;
import com.synezo.evc.model.actions.folders.AbstractFolder;
import com.synezo.evc.model.actions.folders.CanvasFolder;
import com.synezo.evc.model.actions.folders.Folder;
import com.synezo.evc.model.customComponents.CustomComponent;
import com.synezo.evc.model.events.Event;
import com.synezo.evc.model.events.EventsManagerModel;
import com.synezo.evc.model.files.EVCAttachmentFile;
import com.synezo.evc.model.files.EVCFileHandler;
import com.synezo.evc.model.files.EVCFileManager;
import com.synezo.evc.model.legend.Legend;
import com.synezo.evc.model.legend.LegendItem;
import com.synezo.evc.model.lookAndFeel.LnFTemplate;
import com.synezo.evc.model.lookAndFeel.LookNFeel;
import com.synezo.evc.model.site.translator.IItemTranslator;
import com.synezo.evc.model.site.translator.LookNFeelTranslator;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.siteXmlDef.Igu.model.ICategorizableItem;
import com.synezo.siteXmlDef.Igu.model.ICommentable;
import com.synezo.siteXmlDef.Igu.model.SaveInfo;
import com.synezo.siteXmlDef.Igu.model.comments.Comment;
import com.synezo.siteXmlDef.Igu.model.comments.CommentsManagerModel;
import com.synezo.siteXmlDef.Igu.model.requirements.RequirementModel;
import com.synezo.siteXmlDef.Igu.model.requirements.RequirementVersionModel;
import com.synezo.util.siteorg.sitexmldef.exceptions.MalformedSiteXml;
import com.synezo.util.xml.Loader;
import com.synezo.util.xml.LoaderFactory;
import com.synezo.util.xml.XMLUtil;
import com.synezo.util.xml.XMLUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jdom.Document;
import org.jdom.Element;

/**
 * Saves a prototype into its folder and loads it back: properties.xml (version, size, legends,
 * folder tree and the list of canvases), one file per canvas in {@link #CANVAS_FOLDER} (its items
 * and the events of its elements), requirements.xml and comments/annotations.xml. While saving it
 * records the files of the folder the model uses; while loading it keeps the read elements by
 * uuid so that references (events, requirements, comments) can be resolved.
 */
public class TranslatorsUtilities {

	/** Folder of the project where the canvas files are kept. */
	public static final String CANVAS_FOLDER = "screens";

	/**
	 * This is set by setProject or by saveProject and loadProject; legend lookups depend on it.
	 */
	private EVCProjectModel project;

	private EVCFileManager fileManager;

	/**
	 * Starts at the current version and is replaced on load by the version found in
	 * properties.xml.
	 */
	private Version madeWithVersion = EVCProjectModel.CURRENT_VERSION;

	private boolean includeGeneratedImages = true;

	/**
	 * Cleared at the start of each saveProject and filled by useFile, so it describes only the
	 * latest save.
	 */
	private final List<String> usedFiles = new ArrayList<String>();

	/**
	 * Filled through addModel while reading; a second element with the same uuid replaces the
	 * first.
	 */
	private final Map<String, AbstractModel> models = new HashMap<String, AbstractModel>();

	/** Elements written since the current canvas was started, whose events go with it. */
	private final List<GraphicalLook> savedLooks = new ArrayList<GraphicalLook>();

	/** Errors of the running project save, null outside it. */
	private SaveInfo saveInfo;

	public EVCProjectModel getProject() {
		return project;
	}

	public void setProject(EVCProjectModel project) {
		this.project = project;
	}

	public EVCFileManager getFileManager() {
		return fileManager;
	}

	public void setFileManager(EVCFileManager fileManager) {
		this.fileManager = fileManager;
	}

	/** Version of the program the read document was made with. */
	public Version getMadeWithVersion() {
		return madeWithVersion;
	}

	public void setMadeWithVersion(Version madeWithVersion) {
		this.madeWithVersion = madeWithVersion;
	}

	public boolean isIncludeGeneratedImages() {
		return includeGeneratedImages;
	}

	/** Whether the images generated from looks count as used files. */
	public void setIncludeGeneratedImages(boolean includeGeneratedImages) {
		this.includeGeneratedImages = includeGeneratedImages;
	}

	/** The files used by what was saved, as paths relative to the resources root ("images/a.png"). */
	public List<String> getNameUsedFiles() {
		return usedFiles;
	}

	/** Records a file (every file of a folder) as used and returns its system file name. */
	public String useFile(EVCFileHandler<?> file) {
		// The relative path is the folder, a slash and the system name, so folder "images" and
		// name "a.png" give "images/a.png". The system name is returned so the caller can write it
		// into the XML.
		addUsed(file.getFile(), file.getFolder() + "/" + file.getSystemFileName());
		return file.getSystemFileName();
	}

	private void addUsed(File file, String relative) {
		usedFiles.add(relative);
		// listFiles gives null for a plain file, which ends the recursion. For a folder, every
		// descendant is added with its path extended, e.g. "images/set" and then
		// "images/set/b.png".
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				addUsed(child, relative + "/" + child.getName());
			}
		}
	}

	/** The stored image of the given system file name. */
	public EVCImage image(String systemFileName) {
		return new EVCImage(systemFileName, fileManager);
	}

	/** Keeps a read element so that it can be found by its uuid. */
	public void addModel(AbstractModel model) {
		models.put(model.getUuid(), model);
	}

	/** The read element with the uuid, or null. */
	public AbstractModel getModel(String uuid) {
		return models.get(uuid);
	}

	/** Called by the item translator for every element written. */
	public void lookSaved(GraphicalLook look) {
		savedLooks.add(look);
	}

	/** An element that cannot be saved: recorded while saving a project, thrown otherwise. */
	public void error(MalformedSiteXml e) throws MalformedSiteXml {
		// Outside saveProject the field is null, so translators used for a single canvas or an
		// export fail at the first bad element.
		if (saveInfo == null) {
			throw e;
		}
		saveInfo.addException(e);
	}

	/** Sets an attribute (escaped as the program's XML values are); null values are left out. */
	public static void set(Element e, String name, String value) {
		if (value != null) {
			// Escaping on write pairs with unescapeXml in get, so a value survives a round trip
			// through set and get.
			e.setAttribute(name, XMLUtils.escapeXml(value));
		}
	}

	/** The unescaped value of an attribute, or null. */
	public static String get(Element e, String name) {
		return XMLUtils.unescapeXml(e.getAttributeValue(name));
	}

	private static List<AbstractCanvas> canvases(EVCProjectModel project) {
		// Templates come first, then custom components, then screens. Loading reads canvases in
		// this saved order, so a screen's template element has already been read when the screen
		// looks it up by uuid.
		List<AbstractCanvas> canvases = new ArrayList<AbstractCanvas>(project.getTemplates());
		canvases.addAll(project.getCustomComponents());
		canvases.addAll(project.getScreens());
		return canvases;
	}

	/** A canvas and every element drawn on it (item groups too). */
	private static List<GraphicalLook> looks(AbstractCanvas canvas) {
		// The canvas is inserted at the front so it is handled together with its own elements.
		List<GraphicalLook> looks = canvas.getGraphicalLookList(true);
		looks.add(0, canvas);
		return looks;
	}

	/**
	 * Writes the prototype into its folder. Items that cannot be saved are left out and reported
	 * in the result.
	 */
	public SaveInfo saveProject(EVCProjectModel project) throws Exception {
		this.project = project;
		// A fresh SaveInfo makes error() record problems instead of throwing, for the whole of the
		// save.
		saveInfo = new SaveInfo();
		usedFiles.clear();
		try {
			Element root = new Element("properties");
			// The version written is whatever the project holds; EVCProjectModel.save sets it to
			// the current version first.
			root.addContent(new Element("version").setText(project.getVersion().toString()));
			Element size = new Element("canvasSize");
			size.setAttribute("width", "" + project.getCanvasSize().width);
			size.setAttribute("height", "" + project.getCanvasSize().height);
			root.addContent(size);
			// The initial screen and the default template are stored only as uuids and are
			// resolved after all canvases are read.
			if (project.getInitialScreen() != null) {
				root.addContent(new Element("initialScreen").setAttribute("uuid", project.getInitialScreen().getUuid()));
			}
			if (project.getDefaultTemplate() != null) {
				root.addContent(new Element("defaultTemplate").setAttribute("uuid", project.getDefaultTemplate().getUuid()));
			}
			Element legends = new Element("legends");
			for (Legend legend : project.getLegendManager().getLegends().values()) {
				Element l = new Element("legend");
				set(l, "id", legend.getId());
				for (LegendItem item : legend.getLegendItems()) {
					Element i = new Element("item");
					set(i, "name", item.getName());
					// The colour is kept as "r,g,b", e.g. "255,0,0"; loadProject splits it on
					// commas in the same order.
					i.setAttribute("color", item.getRed() + "," + item.getGreen() + "," + item.getBlue());
					l.addContent(i);
				}
				legends.addContent(l);
			}
			root.addContent(legends);
			// The folder tree refers to canvases only by uuid, so it can be written before them.
			root.addContent(saveFolder(project.getFolderManager().getRootFolder()));
			Element canvasList = new Element("canvases");
			File folder = new File(project.getPath(), CANVAS_FOLDER);
			// Creating the folder first ensures it exists before the first canvas file is written.
			folder.mkdirs();
			Set<String> written = new LinkedHashSet<String>();
			for (AbstractCanvas canvas : canvases(project)) {
				// Each canvas gets its own file named by its uuid: a screen with uuid u goes to
				// screens/u.xml.
				XMLUtil.writeXMLDocument(new File(folder, canvas.getUuid() + ".xml"), new Document(saveCanvas(canvas)));
				written.add(canvas.getUuid() + ".xml");
				canvasList.addContent(new Element("canvas").setAttribute("uuid", canvas.getUuid()));
			}
			// Any file in the canvas folder that was not written in this save is deleted, e.g. the
			// file of a screen removed since the last save.
			for (File old : folder.listFiles()) {
				if (!written.contains(old.getName())) {
					old.delete();
				}
			}
			root.addContent(canvasList);
			// properties.xml is written after the canvas files and lists exactly the uuids written
			// above.
			XMLUtil.writeXMLDocument(new File(project.getPath(), "properties.xml"), new Document(root));

			List<RequirementModel> requirements = new ArrayList<RequirementModel>();
			List<Comment> comments = new ArrayList<Comment>();
			// Requirements and comments are gathered from every element of every canvas, templates
			// and custom components included.
			for (AbstractCanvas canvas : canvases(project)) {
				for (GraphicalLook look : looks(canvas)) {
					requirements.addAll(look.getRequirements().values());
					comments.addAll(look.getComments().values());
				}
			}
			// A requirement attached to several elements appears several times in this list;
			// saveRequirements keeps one of each.
			saveRequirements(project.getPath() + File.separator + "requirements.xml", requirements);
			// The comments folder must exist before the comments manager writes into it.
			new File(project.getPath(), "comments").mkdirs();
			CommentsManagerModel.saveComments(project.getPath() + File.separator + "comments" + File.separator
					+ "annotations.xml", comments, this);
			// Attachments are marked as used after the comments are written, including those of
			// replies at any depth.
			useAttachments(comments);
			return saveInfo;
		} finally {
			// The field is reset even when writing fails, so a later call to error outside a save
			// throws again.
			saveInfo = null;
		}
	}

	private void useAttachments(List<Comment> comments) {
		for (Comment comment : comments) {
			if (comment.getAttachment() != null) {
				useFile(new EVCAttachmentFile(comment.getAttachment(), fileManager));
			}
			// The recursion walks reply chains to any depth.
			useAttachments(comment.getReplies());
		}
	}

	/** The element of a canvas: its own values, its items and the events of all its elements. */
	private Element saveCanvas(AbstractCanvas canvas) throws MalformedSiteXml {
		// The element name records the kind of canvas, which loadCanvas reads to choose Screen,
		// Template or CustomComponent. Anything that is neither a screen nor a template is written
		// as "component".
		Element e = new Element(canvas instanceof Screen ? "screen" : canvas instanceof Template ? "template" : "component");
		// Cleared first so that only the looks reported for this canvas contribute events.
		savedLooks.clear();
		// This call must come before the events loop, because savedLooks is filled while it
		// writes.
		IItemTranslator.getInstance().saveModel(canvas, e, this);
		e.setAttribute("alignment", canvas.getAlignmentType().name());
		set(e, "lastDate", canvas.getLastDate());
		saveLegend(e, canvas.getLegend());
		if (canvas instanceof Screen) {
			Screen screen = (Screen) canvas;
			set(e, "note", screen.getNote().getText());
			if (screen.getTemplate() != null) {
				e.setAttribute("template", screen.getTemplate().getUuid());
			}
		}
		// A screen that uses a template stores no look-and-feel template of its own. Templates,
		// custom components and screens without a template each store one.
		if (!(canvas instanceof Screen) || ((Screen) canvas).getTemplate() == null) {
			e.addContent(saveLnFTemplate(canvas.getLnFTemplate()));
		}
		Element events = new Element("events");
		for (GraphicalLook look : savedLooks) {
			for (Event event : look.getEventFirer().getEvents()) {
				// Events without cases are not written.
				if (event.hasCases()) {
					EventsManagerModel.saveEvent(events, event, this);
				}
			}
		}
		e.addContent(events);
		return e;
	}

	private Element saveLnFTemplate(LnFTemplate template) {
		Element e = new Element("lnfTemplate");
		for (LnFComponentType type : LnFComponentType.values()) {
			// Only component types that have a default are written, and loadLnFTemplate sets back
			// exactly those.
			if (template.getDefault(type) != null) {
				e.addContent(new Element("default").setAttribute("type", type.name())
						.addContent(LookNFeelTranslator.save(template.getDefault(type), this)));
			}
		}
		// These five looks are always written, under fixed element names that loadLnFTemplate
		// reads back by name.
		e.addContent(new Element("richText").addContent(LookNFeelTranslator.save(template.getRichText(), this)));
		e.addContent(new Element("textTable").addContent(LookNFeelTranslator.save(template.getTextTable(), this)));
		e.addContent(new Element("table").addContent(LookNFeelTranslator.save(template.getTable(), this)));
		e.addContent(new Element("cell").addContent(LookNFeelTranslator.save(template.getCell(), this)));
		e.addContent(new Element("attributeFormElement").addContent(LookNFeelTranslator.save(template.getAttributeFormElement(), this)));
		return e;
	}

	private void loadLnFTemplate(Element e, LnFTemplate template) {
		for (Object o : e.getChildren("default")) {
			Element d = (Element) o;
			template.setDefault(LnFComponentType.valueOf(d.getAttributeValue("type")),
					LookNFeelTranslator.load(d.getChild("look"), this));
		}
		// The five fixed looks already exist on the template and are filled in place; defaults are
		// instead created and set by type.
		LookNFeel[] fixed = { template.getRichText(), template.getTextTable(), template.getTable(), template.getCell(),
				template.getAttributeFormElement() };
		String[] names = { "richText", "textTable", "table", "cell", "attributeFormElement" };
		for (int i = 0; i < names.length; i++) {
			// Each named child must exist and hold a "look" element, as saveLnFTemplate always
			// writes one.
			LookNFeelTranslator.loadInto(e.getChild(names[i]).getChild("look"), fixed[i], this);
		}
	}

	private Element saveFolder(AbstractFolder folder) {
		// The element name is the folder type in lower case.
		Element e = new Element(folder.getType().name().toLowerCase());
		e.setAttribute("uuid", folder.getUuid());
		// A canvas folder is stored by the uuid of its canvas; any other folder is stored by its
		// name.
		if (folder instanceof CanvasFolder) {
			e.setAttribute("canvas", ((CanvasFolder) folder).getAbstractCanvas().getUuid());
		} else {
			set(e, "name", folder.getName());
		}
		for (AbstractFolder child : folder.getChildFolders()) {
			e.addContent(saveFolder(child));
		}
		return e;
	}

	private void loadFolders(Element e, AbstractFolder folder) {
		// The recursion mirrors saveFolder: each child element becomes a child folder, and then
		// that folder's own children are read.
		folder.setUuid(e.getAttributeValue("uuid"));
		for (Object o : e.getChildren()) {
			Element c = (Element) o;
			// A "canvas" child is resolved through the uuid map, so all canvases must be loaded
			// before this runs.
			AbstractFolder child = c.getName().equals("canvas")
					? new CanvasFolder((AbstractCanvas) getModel(c.getAttributeValue("canvas")), folder)
					: new Folder(get(c, "name"));
			folder.addChildToFolder(child);
			loadFolders(c, child);
		}
	}

	/** Writes the legend item of a categorised element as the id of its legend and its place. */
	private void saveLegend(Element e, LegendItem item) {
		// The project must be set; without it, or without an item, nothing is written.
		if (item != null && project != null) {
			for (Legend legend : project.getLegendManager().getLegends().values()) {
				// The key is the item's position in its legend, so the third item gives legendItem
				// "2". If the item were found in several legends, the values of the last one would
				// stay.
				int i = new ArrayList<LegendItem>(legend.getLegendItems()).indexOf(item);
				if (i >= 0) {
					set(e, "legend", legend.getId());
					e.setAttribute("legendItem", "" + i);
				}
			}
		}
	}

	private void loadLegend(Element e, ICategorizableItem categorized) {
		if (e.getAttribute("legend") != null) {
			// Reverses saveLegend: the legend is found by id and the item is taken at the stored
			// index. The item is also told about the element, so the link goes both ways.
			LegendItem item = new ArrayList<LegendItem>(project.getLegendManager().getLegend(get(e, "legend"))
					.getLegendItems()).get(Integer.parseInt(e.getAttributeValue("legendItem")));
			categorized.setLegend(item);
			item.addCategorizableItem(categorized);
		}
	}

	/** Writes the requirements (each once) with their versions into an XML file. */
	public void saveRequirements(String filePath, List<RequirementModel> requirements) throws Exception {
		Element root = new Element("requirements");
		// The LinkedHashSet drops repeated requirements while keeping the order in which they were
		// gathered.
		for (RequirementModel requirement : new LinkedHashSet<RequirementModel>(requirements)) {
			Element r = new Element("requirement");
			set(r, "code", requirement.getCode());
			set(r, "creator", requirement.getCreator());
			saveLegend(r, requirement.getLegend());
			for (RequirementVersionModel version : requirement.getVersions()) {
				Element v = new Element("version");
				// The number is written as given, and loadRequirements parses it back as a double.
				v.setAttribute("number", "" + version.getVersionNumber());
				set(v, "owner", version.getOwner());
				set(v, "name", version.getName());
				set(v, "type", version.getType());
				set(v, "source", version.getSource());
				set(v, "description", version.getDescription());
				set(v, "comments", version.getComments());
				set(v, "fitCriteria", version.getFitCriteria());
				set(v, "justification", version.getJustification());
				set(v, "testScenarios", version.getTestScenarios());
				if (version.getElement() != null) {
					// The link to an element is the uuid of that element's item, which is resolved
					// through the uuid map on load.
					v.setAttribute("element", version.getElement().getItem().getUuid());
				}
				r.addContent(v);
			}
			root.addContent(r);
		}
		XMLUtil.writeXMLDocument(new File(filePath), new Document(root));
	}

	/** Reads requirements.xml; each requirement goes to the elements its versions are linked to. */
	private void loadRequirements(Element root) {
		for (Object o : root.getChildren("requirement")) {
			Element r = (Element) o;
			RequirementModel requirement = new RequirementModel(get(r, "code"), get(r, "creator"));
			loadLegend(r, requirement);
			for (Object vo : r.getChildren("version")) {
				Element v = (Element) vo;
				// A version with no element attribute gets a null element and links to nothing.
				ICommentable element = v.getAttribute("element") == null ? null
						: getModel(v.getAttributeValue("element")).getCommentable();
				RequirementVersionModel version = new RequirementVersionModel(Double.parseDouble(v.getAttributeValue("number")),
						get(v, "owner"), get(v, "name"), element);
				version.setType(get(v, "type"));
				version.setSource(get(v, "source"));
				version.setDescription(get(v, "description"));
				version.setComments(get(v, "comments"));
				version.setFitCriteria(get(v, "fitCriteria"));
				version.setJustification(get(v, "justification"));
				version.setTestScenarios(get(v, "testScenarios"));
				requirement.getVersions().add(version);
				if (element != null) {
					// The requirement is registered with each linked element under its code, so
					// several versions linked to the same element share one entry.
					element.getRequirements().put(requirement.getCode(), requirement);
				}
			}
		}
	}

	/** Loads the prototype saved in its folder into the (empty) project. */
	public void loadProject(EVCProjectModel project) throws Exception {
		this.project = project;
		// Uuids from an earlier load are dropped before reading starts.
		models.clear();
		Loader loader = LoaderFactory.getLoaderFactory().getLoader();
		Element root = loader.loadFile(project.getPath() + File.separator + "properties.xml").getRootElement();
		madeWithVersion = new Version(root.getChildText("version"));
		// setVersion also decides whether the project counts as an old file.
		project.setVersion(madeWithVersion);
		Element size = root.getChild("canvasSize");
		project.setCanvasSize(Integer.parseInt(size.getAttributeValue("width")), Integer.parseInt(size.getAttributeValue("height")));
		// Legends are read before canvases because canvases and requirements refer to legend items
		// by legend id and index.
		for (Object o : root.getChild("legends").getChildren("legend")) {
			Legend legend = project.getLegendManager().getLegend(get((Element) o, "id"));
			for (Object io : ((Element) o).getChildren("item")) {
				String[] rgb = ((Element) io).getAttributeValue("color").split(",");
				legend.addLegendItem(new LegendItem(get((Element) io, "name"), Integer.parseInt(rgb[0]),
						Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2])));
			}
		}
		List<Element> canvasElements = new ArrayList<Element>();
		// Canvases are read in the order of the canvas list, which saveProject wrote as templates,
		// then custom components, then screens.
		for (Object o : root.getChild("canvases").getChildren("canvas")) {
			Element c = loader.loadFile(project.getPath() + File.separator + CANVAS_FOLDER + File.separator
					+ ((Element) o).getAttributeValue("uuid") + ".xml").getRootElement();
			loadCanvas(c, project);
			canvasElements.add(c);
		}
		// Events are read in a second pass after every canvas is built, so an event may point at
		// an element on any canvas.
		for (Element c : canvasElements) {
			for (Object o : c.getChild("events").getChildren("event")) {
				EventsManagerModel.readEvent((Element) o, this);
			}
		}
		if (root.getChild("initialScreen") != null) {
			project.setInitialScreen((Screen) getModel(root.getChild("initialScreen").getAttributeValue("uuid")));
		}
		if (root.getChild("defaultTemplate") != null) {
			project.setDefaultTemplate((Template) getModel(root.getChild("defaultTemplate").getAttributeValue("uuid")));
		}
		// Folders are read after canvases because canvas folders are resolved by uuid.
		loadFolders(root.getChild("root"), project.getFolderManager().getRootFolder());
		File requirements = new File(project.getPath(), "requirements.xml");
		// requirements.xml and the comments file are both optional: a project without them loads
		// with no requirements or comments.
		if (requirements.exists()) {
			loadRequirements(loader.loadFile(requirements.getPath()).getRootElement());
		}
		File comments = new File(project.getPath(), "comments" + File.separator + "annotations.xml");
		if (comments.exists()) {
			// The comments manager reads the comments first. The file is then read again only to
			// set attachment names, matching each comment by component uuid and code.
			project.getComments_manager().loadComments(comments.getPath(), false, true, null, this);
			for (Object o : loader.loadFile(comments.getPath()).getRootElement().getChildren("comment")) {
				Element c = (Element) o;
				AbstractModel component = getModel(c.getAttributeValue("component"));
				// Comments whose component is unknown or not commentable are skipped.
				if (component != null && component.isCommentable()) {
					loadAttachments(c, component.getCommentable().getComments().get(Long.valueOf(c.getAttributeValue("code"))));
				}
			}
		}
	}

	/** The comments manager looks for attachments beside the file; the project keeps them in its own folder. */
	private void loadAttachments(Element e, Comment comment) {
		if (comment != null) {
			comment.setAttachment(e.getAttributeValue("attachment"));
			// Replies are matched to child comment elements by position: the i-th reply goes with
			// the i-th child.
			for (int i = 0; i < comment.getReplies().size(); i++) {
				loadAttachments((Element) e.getChildren("comment").get(i), comment.getReplies().get(i));
			}
		}
	}

	private void loadCanvas(Element e, EVCProjectModel project) throws MalformedSiteXml {
		AbstractCanvas canvas;
		if (e.getName().equals("screen")) {
			// This lookup relies on templates having been read earlier, as the saved order
			// ensures.
			Template template = e.getAttribute("template") == null ? null : (Template) getModel(e.getAttributeValue("template"));
			Screen screen = new Screen(get(e, "name"), template, project);
			screen.getNote().setText(get(e, "note"));
			project.getScreens().add(screen);
			canvas = screen;
		} else if (e.getName().equals("template")) {
			canvas = new Template(get(e, "name"), project);
			project.getTemplates().add((Template) canvas);
		} else {
			canvas = new CustomComponent(get(e, "name"), project);
			project.getCustomComponents().add((CustomComponent) canvas);
		}
		// The element is absent for a screen that uses a template, matching saveCanvas.
		if (e.getChild("lnfTemplate") != null) {
			loadLnFTemplate(e.getChild("lnfTemplate"), canvas.getLnFTemplate());
		}
		IItemTranslator.getInstance().loadModel(canvas, e, this);
		// The alignment is stored by its enum name, so a name unknown to AlignmentType makes
		// valueOf throw.
		canvas.setAlignType(AbstractCanvas.AlignmentType.valueOf(e.getAttributeValue("alignment")));
		canvas.setLastDate(get(e, "lastDate"));
		loadLegend(e, canvas);
	}
}
