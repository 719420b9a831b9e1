/*
 * Holds the state of one prototype and exposes it through IPrototype. Opening builds a
 * TranslatorsUtilities bound to this project and its file manager. That object fills the screens,
 * templates, custom components and managers from the unpacked folder, and saving goes through the
 * same class. Adding or removing a screen, changing the initial screen and changing the canvas
 * size are announced through firePropertyChange so views can follow. The version read from the
 * file sets oldFileVersion and decides whether opening is refused.
 */
package com.synezo.evc.model.projects;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.actions.Tab;
import com.synezo.evc.model.actions.TabbedBox;
import com.synezo.evc.model.actions.Template;
import com.synezo.evc.model.businessLogic.GlobalVariablesManager;
import com.synezo.evc.model.businessLogic.Variable;
import com.synezo.evc.model.businessObjects.BusinessObject;
import com.synezo.evc.model.businessObjects.BusinessObjectsManager;
import com.synezo.evc.model.customComponents.CustomComponent;
import com.synezo.evc.model.events.EventAction;
import com.synezo.evc.model.events.ScreenNavigationEvent;
import com.synezo.evc.model.files.EVCFileManager;
import com.synezo.evc.model.legend.LegendManager;
import com.synezo.prototyper.api.IPrototype;
import com.synezo.prototyper.api.comment.IRootComment;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.siteXmlDef.Igu.model.SaveInfo;
import com.synezo.siteXmlDef.Igu.model.comments.Comment;
import com.synezo.siteXmlDef.Igu.model.comments.CommentsManagerModel;
import com.synezo.siteXmlDef.Igu.model.projects.ProjectModel;

import java.util.ArrayList;
import java.util.List;

/**
 * An open prototype: its screens and templates, folders, files, data masters, legends, comments
 * and requirements. Its files live in the unpacked folder {@link #getPath()}; {@link #getPathFile()}
 * is the .vp file it was opened from or saved to.
 */
public class EVCProjectModel extends ProjectModel implements IPrototype
{
	/** Version of the program, written into the saved files. */
	public static final Version CURRENT_VERSION = new Version(5, 0, 0);

	/**
	 * These property names are fired when a screen is added (the screen is the new value) or
	 * removed (the screen is the old value).
	 */
	public static final String SCREEN_CREATE_EVENT = "p_screen_create";
	public static final String SCREEN_DELETE_EVENT = "p_screen_delete";

	private String path;
	private String pathFile;
	private EVCProjectManagerModel pm;
	private boolean opened;
	private boolean zip = true;
	private boolean oldFileVersion;
	/**
	 * A new project starts at the program's own version, so it is not flagged old until setVersion
	 * is given an older one.
	 */
	private Version version = CURRENT_VERSION;

	private List<Screen> screens = new ArrayList<Screen>();
	private List<Template> templates = new ArrayList<Template>();
	private List<CustomComponent> customComponents = new ArrayList<CustomComponent>();
	private Template defaultTemplate;
	private Screen initialScreen;
	/**
	 * The canvas is 1024 by 768 until a loaded file or setCanvasSize replaces it.
	 */
	private EVCDimension canvasSize = new EVCDimension(1024, 768);

	private FolderManager folderManager = new FolderManager();
	private EVCFileManager fileManager;
	private BusinessObjectsManager businessObjectsManager = new BusinessObjectsManager();
	private GlobalVariablesManager globalVariablesManager = new GlobalVariablesManager();
	private LegendManager legendManager = new LegendManager();
	private RequirementsManager requirementsManager = new RequirementsManager();
	private CommentsManagerModel commentsManager = new CommentsManagerModel();

	public EVCProjectModel(String name, String path, EVCProjectManagerModel pm)
	{
		this.name = name;
		this.path = path;
		this.pm = pm;
		// The file manager is bound to the unpacked folder given here; setPathFile changes only
		// the .vp path, not this folder.
		this.fileManager = new EVCFileManager(path);
	}

	@Override
	public String getId()
	{
		// The API id is the uuid inherited from the project model.
		return getUuid();
	}

	public EVCProjectManagerModel getPm()
	{
		return pm;
	}

	/** The folder where the prototype is unpacked. */
	public String getPath()
	{
		return path;
	}

	public String getPathFile()
	{
		return pathFile;
	}

	public void setPathFile(String pathFile)
	{
		this.pathFile = pathFile;
	}

	/** Whether the prototype is saved as one .vp archive (true) or as a folder. */
	public boolean getZip()
	{
		return zip;
	}

	public void setZip(boolean zip)
	{
		this.zip = zip;
	}

	public boolean isOldFileVersion()
	{
		return oldFileVersion;
	}

	public void setOldFileVersion(boolean oldFileVersion)
	{
		this.oldFileVersion = oldFileVersion;
	}

	/** The version of the program the open file was made with (the current one once saved). */
	public Version getVersion()
	{
		return version;
	}

	public void setVersion(Version version)
	{
		this.version = version;
		// The flag is derived on every call. A version that compares below CURRENT_VERSION marks
		// the file as old; an equal or newer one clears the flag.
		oldFileVersion = version.compareTo(CURRENT_VERSION) < 0;
	}

	public boolean isOpened()
	{
		return opened;
	}

	public boolean openProject() throws Exception
	{
		return openProject(false);
	}

	/**
	 * Loads the prototype from its folder.
	 * 
	 * @param fast accepted for subclasses; the whole prototype is always loaded
	 * @return true when loaded
	 */
	public boolean openProject(boolean fast) throws Exception
	{
		// The translators share this project's file manager, so images and attachments resolve
		// inside the unpacked folder.
		TranslatorsUtilities translators = new TranslatorsUtilities();
		translators.setProject(this);
		translators.setFileManager(fileManager);
		translators.loadProject(this);
		// The version check runs after the load. When the file compares newer than
		// CURRENT_VERSION, VersionException is thrown and opened stays false.
		if (version.compareTo(CURRENT_VERSION) > 0)
		{
			throw new VersionException(version.toString());
		}
		// This runs after loading because accessibility depends on the initial screen and on the
		// navigation events read from the files.
		recalculateAccessibleScreens();
		opened = true;
		return true;
	}

	public void closeProject()
	{
		// Only screens, templates and the two references are dropped; custom components and the
		// managers keep their contents.
		opened = false;
		screens.clear();
		templates.clear();
		initialScreen = null;
		defaultTemplate = null;
	}

	/** Writes the prototype into its folder; the used files are recorded in the translators. */
	public SaveInfo save(TranslatorsUtilities translators) throws Exception
	{
		// The version becomes the current one before writing, so properties.xml records
		// CURRENT_VERSION.
		version = CURRENT_VERSION;
		return translators.saveProject(this);
	}

	public List<Screen> getScreens()
	{
		return screens;
	}

	public void addScreen(Screen screen)
	{
		screens.add(screen);
		// The event is fired after the add, so listeners already see the screen in the list.
		firePropertyChange(SCREEN_CREATE_EVENT, null, screen);
	}

	public void removeScreen(Screen screen)
	{
		screens.remove(screen);
		// Clearing the reference stops a removed screen from remaining the starting point of
		// simulation.
		if (screen == initialScreen)
		{
			initialScreen = null;
		}
		firePropertyChange(SCREEN_DELETE_EVENT, screen, null);
	}

	/** Whether a screen has the name (case ignored). */
	public boolean existsScreen(String screenName)
	{
		for (Screen screen : screens)
		{
			// Case is ignored here, so "Home" matches "home". getTemplate and getCustomComponent,
			// by contrast, compare names exactly.
			if (screen.getName().equalsIgnoreCase(screenName))
			{
				return true;
			}
		}
		return false;
	}

	public List<Template> getTemplates()
	{
		return templates;
	}

	/** The template with the name, or null. */
	public Template getTemplate(String templateName)
	{
		for (Template template : templates)
		{
			if (template.getName().equals(templateName))
			{
				return template;
			}
		}
		return null;
	}

	public Template getDefaultTemplate()
	{
		return defaultTemplate;
	}

	public void setDefaultTemplate(Template defaultTemplate)
	{
		this.defaultTemplate = defaultTemplate;
	}

	public Screen getInitialScreen()
	{
		return initialScreen;
	}

	public void setInitialScreen(Screen initialScreen)
	{
		Screen old = this.initialScreen;
		this.initialScreen = initialScreen;
		// Both the old and the new value are passed, so listeners can tell which screen lost the
		// role.
		firePropertyChange("initialScreen", old, initialScreen);
	}

	/**
	 * Marks as accessible the initial screen and the screens some navigation event goes to; the
	 * others cannot be reached while simulating.
	 */
	public void recalculateAccessibleScreens()
	{
		for (Screen screen : screens)
		{
			// Example: with three screens, the initial screen and a screen that is the target of a
			// ScreenNavigationEvent become accessible. A screen targeted only by other kinds of
			// event action stays inaccessible.
			boolean accessible = screen == initialScreen;
			for (EventAction action : screen.getTargetEventActions())
			{
				// The |= keeps the flag true once any navigation event is found; later actions
				// cannot clear it.
				accessible |= action instanceof ScreenNavigationEvent;
			}
			screen.setAccessible(accessible);
		}
	}

	public EVCDimension getCanvasSize()
	{
		return canvasSize;
	}

	public void setCanvasSize(int width, int height)
	{
		// A new dimension object is made on each call, and listeners receive null as the old
		// value.
		canvasSize = new EVCDimension(width, height);
		firePropertyChange("canvasSize", null, canvasSize);
	}

	public List<CustomComponent> getCustomComponents()
	{
		return customComponents;
	}

	/** The custom component with the name, or null. */
	public CustomComponent getCustomComponent(String componentName)
	{
		for (CustomComponent component : customComponents)
		{
			if (component.getName().equals(componentName))
			{
				return component;
			}
		}
		return null;
	}

	public FolderManager getFolderManager()
	{
		return folderManager;
	}

	public EVCFileManager getFileManager()
	{
		return fileManager;
	}

	public BusinessObjectsManager getBusiness_objects_manager()
	{
		return businessObjectsManager;
	}

	public GlobalVariablesManager getGlobalVariablesManager()
	{
		return globalVariablesManager;
	}

	public LegendManager getLegendManager()
	{
		return legendManager;
	}

	public RequirementsManager getRequirements_manager()
	{
		return requirementsManager;
	}

	public CommentsManagerModel getComments_manager()
	{
		return commentsManager;
	}

	@Override
	public String getApiPath()
	{
		// This is the same folder as getPath, so the API sees the unpacked files.
		return path;
	}

	/** The screens, then the templates. */
	@Override
	public List<AbstractCanvas> getApiCanvases()
	{
		// Custom components are left out of the API view of canvases.
		List<AbstractCanvas> canvases = new ArrayList<AbstractCanvas>(screens);
		canvases.addAll(templates);
		return canvases;
	}

	/** The threads started on the canvases and on their looks. */
	@Override
	public List<IRootComment> getApiComments()
	{
		List<IRootComment> comments = new ArrayList<IRootComment>();
		for (AbstractCanvas canvas : getApiCanvases())
		{
			// The canvas is put first, then every element drawn on it. Only comments that are
			// IRootComment instances are collected.
			List<GraphicalLook> looks = canvas.getGraphicalLookList(true);
			looks.add(0, canvas);
			for (GraphicalLook look : looks)
			{
				for (Comment comment : look.getComments().values())
				{
					if (comment instanceof IRootComment)
					{
						comments.add((IRootComment) comment);
					}
				}
			}
		}
		return comments;
	}

	@Override
	public List<Variable> getApiVariables()
	{
		return globalVariablesManager.getVariables();
	}

	@Override
	public List<BusinessObject> getApiDataMasters()
	{
		return businessObjectsManager.getBusinessObjectsList();
	}

	/** The tab the box shows now. */
	public Tab getTabFor(TabbedBox box)
	{
		// Returns whichever tab the box has selected at the moment of the call.
		return box.getTabSelected();
	}
}
