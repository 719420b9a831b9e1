/*
 * Creates a new page, a Screen built from a name and a template, registers it with the project and
 * files it in a CanvasFolder under the given folder or the project's root folder. getExtraModels
 * offers two parameters: a required name, and a template that defaults to the project's default
 * and lists all project templates as options. checkParameters validates the name, builds the
 * screen and calls getFlags, which adds it to the project and the folder tree. getFlags also makes
 * it the initial screen if none exists and, unless suppressed, fires creation events and selects
 * it. getKind removes the screen and fires "delete_element".
 */
package com.synezo.evc.operations.actions;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.NameValidity;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.model.actions.AbstractCanvas.AlignmentType;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.actions.Template;
import com.synezo.evc.model.actions.folders.AbstractFolder;
import com.synezo.evc.model.actions.folders.CanvasFolder;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.runtimeinfo.RuntimeKey;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import locale.SXDLocale;

import org.jdom.JDOMException;

public class NewPageOperation extends Operation {

	private ResourceBundle exceptionBundle;

	private ResourceBundle operationBundle;

	private ResourceBundle parameterBundle;

	private ResourceBundle errorBundle;

	/**
	 * Project that owns the screens, templates and folder manager used throughout.
	 */
	private EVCProjectModel project;

	/**
	 * Page name read from parameter 0, already trimmed.
	 */
	private String pageName;

	private Screen screen;

	private Template template;

	/**
	 * When true, getFlags skips the creation event and selection; set through setSuppressEvents
	 * before checkParameters runs.
	 */
	private boolean suppressEvents = false;

	/**
	 * Screens that getKind calls remove() on; getKind adds the current screen before looping.
	 */
	private ArrayList<Screen> createdScreens = new ArrayList<Screen>();

	/**
	 * May be null, in which case the canvas folder goes under the project's root folder.
	 */
	private AbstractFolder parentFolder;

	private CanvasFolder canvasFolder;

	/*-------------------------------------------------------------------
	 * 								Constructors
	 *-------------------------------------------------------------------*/

	// ==========================================================

	public NewPageOperation(EVCProjectModel project, AbstractFolder parentFolder) {
		super(project);

		exceptionBundle = ResourceBundle.getBundle("locale.Exceptions", SXDLocale.getCurrent());
		operationBundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
		parameterBundle = ResourceBundle.getBundle("locale.Parameters", SXDLocale.getCurrent());
		errorBundle = ResourceBundle.getBundle("locale.ErrorMessages", SXDLocale.getCurrent());

		this.parentFolder = parentFolder;
		this.project = project;
	}

	// ==========================================================

	/*-------------------------------------------------------------------
	 * 						Configuring Operation
	 *-------------------------------------------------------------------*/

	// ==========================================================

	@Override
	public List getExtraModels() {
		Vector<OperationParameter> params = new Vector<OperationParameter>();
		try {
			// Order matters: checkParameters reads index 0 as the name and index 1 as the
			// template.
			addParameter(params, parameterBundle.getString("name"), String.class, "", "", true, false);

			Template defaultTemplate = project.getDefaultTemplate();

			addParameter(params, parameterBundle.getString("actionTemplate"), Template.class, "",
					defaultTemplate, true, false);
		} catch (Exception e) {
			// Any failure while building the list, including the JDOMException or IOException that
			// addParameter declares, is logged and leaves the name set to the "fileNotFound" text,
			// and the method returns null instead of a list.
			ColorPalette.LOG.error(this, e);
			this.name = exceptionBundle.getString("fileNotFound");
			params = null;
		}
		return params;
	}

	// ==========================================================

	@Override
	public int checkParameters(List<OperationParameter> parameters) {
		// Returns -2 for a null or empty list, -1 when validation fails, and otherwise
		// createScreen's 0.
		if (parameters == null || parameters.isEmpty()) {
			this.name = exceptionBundle.getString("wrongOpList");
			return -2;
		} else {
			// validateParameters returns true when it found an error, not when the parameters are
			// valid.
			if (validateParameters(parameters)) {
				return -1;
			}
			pageName = (String) parameters.get(0).getValue();
			// Trimmed to match the trimmed value validateParameters checked.
			pageName = pageName.trim();
			template = (Template) parameters.get(1).getValue();
			return createScreen();
		}
	}

	// ==========================================================

	@Override
	public String getDescription() {
		return "newPage";
	}

	// ==========================================================

	@Override
	public String getLongDescription() {
		return "newPageTitle";
	}

	// ==========================================================

	@Override
	public String getHelpText() {
		return operationBundle.getString("newPageDescription");
	}

	// ==========================================================

	@Override
	public int getStatus() {
		return 0;
	}

	// ==========================================================

	private void addParameter(List params, String name, Class type, Object value, Object current,
			boolean isRequired, boolean isReadOnly) throws JDOMException, IOException {

		OperationParameter parameter = new OperationParameter();
		parameter.setName(name);
		parameter.setType(type);
		parameter.setDefaultValue(value);
		parameter.setValue(current);
		parameter.setRequired(isRequired);
		parameter.setReadOnly(isReadOnly);
		// Only the template parameter gets options; it is recognised by comparing against the
		// localized display name, so callers must pass that exact bundle text.
		if (name.equals(parameterBundle.getString("actionTemplate"))) {
			List<Template> templates = new LinkedList<Template>();
			// The project's templates are copied into a new LinkedList that serves as the choice
			// list.
			templates.addAll(project.getTemplates());
			parameter.setOptions(templates);
		}
		params.add(parameter);

	}

	// ==========================================================

	private boolean validateParameters(List parameters) {
		boolean error = false;
		this.resetParameters(parameters);

		OperationParameter parameter = (OperationParameter) parameters.get(0);
		// The value must be a non-null String, or the cast or trim throws.
		String pageName = ((String) parameter.getValue()).trim();
		NameValidity nameValidationResult = ColorPalette.checkName(pageName);

		// Any NameValidity result without a case here leaves error false.
		switch (nameValidationResult) {

			case EMPTY:

				parameter.setErrorMessage(errorBundle.getString("nullName"));
				error = true;

				break;
			case TOO_LONG:

				parameter.setErrorMessage(errorBundle.getString("nameLength"));
				error = true;

				break;
			case INVALID_FILENAME:

				parameter.setErrorMessage(errorBundle.getString("invalidFilenameChars"));
				error = true;

				break;
			case UNSUPPORTED_XML:

				parameter.setErrorMessage(errorBundle.getString("invalidXMLChars"));
				error = true;

				break;
		}

		// The duplicate check runs even after a name error and overwrites that message; for
		// example, an existing name that is also too long shows only "existingAction".
		if (project.existsScreen(pageName)) {
			parameter.setErrorMessage(errorBundle.getString("existingAction"));
			error = true;
		}

		return error;
	}

	// ==========================================================

	/*-------------------------------------------------------------------
	 * 							Executing Operation
	 *-------------------------------------------------------------------*/

	// ==========================================================

	@Override
	public int getKind() {

		// The current screen is added first so the loop also calls remove() on it.
		createdScreens.add(screen);

		for (Screen fsc : createdScreens) {
			fsc.remove();
		}

		// Unregisters the screen from the project after removal and notifies listeners with the
		// screen as the old value.
		project.removeScreen(screen);
		project.firePropertyChange("delete_element", screen, null);

		return 0;
	}

	// ==========================================================

	@Override
	public boolean isReadOnly() {
		return true;
	}

	// ==========================================================

	@Override
	public int getFlags() {
		// Registers the screen before filing its folder and before any event, so listeners
		// reacting to "create_element" find it in the project.
		project.addScreen(screen);

		addScreenToFolder();

		// The first page created in a project becomes its initial screen; later pages leave it
		// unchanged.
		if (project.getInitialScreen() == null) {
			project.setInitialScreen(screen);
		}

		// Events and selection are skipped when suppressEvents is set or when no RuntimeInfo is
		// current.
		if (!suppressEvents && RuntimeInfo.getCurrent() != null) {

			project.firePropertyChange("create_element", screen, null);

			// Switches to user-interface mode, selects the new screen and fires "selected" on it.
			RuntimeInfo.setMode(RuntimeKey.USER_INTERFACE);
			RuntimeInfo.select(screen);
			screen.firePropertyChange("selected", null, null);
		}

		return 0;
	}

	// ==========================================================

	private int createScreen() {

		// The CanvasFolder is linked to parentFolder here, but it is attached to the folder tree
		// only in addScreenToFolder.
		screen = new Screen(pageName, template, project);
		canvasFolder = new CanvasFolder(screen, parentFolder);

		// The "alignCanvasCenter" preference centres the new canvas; otherwise the screen keeps
		// its default alignment.
		if (EVCPlugin.getDefault().getPreferenceStore().getBoolean("alignCanvasCenter")) {
			screen.setAlignType(AlignmentType.CENTER);
		}

		return getFlags();
	}

	// ==========================================================

	private void addScreenToFolder() {

		// Both branches add the folder, fire "refreshFolder" on its parent and then "selectFolder"
		// on the new folder; only the parent differs.
		if (parentFolder != null) {
			parentFolder.addChildToFolder(canvasFolder);

			parentFolder.firePropertyChange("refreshFolder", null, null);
			canvasFolder.firePropertyChange("selectFolder", null, null);
		} else {
			project.getFolderManager().getRootFolder().addChildToFolder(canvasFolder);

			project.getFolderManager().getRootFolder().firePropertyChange(
					"refreshFolder", null, null);
			canvasFolder.firePropertyChange("selectFolder", null, null);
		}
	}

	// ==========================================================

	@Override
	public AbstractModel getModel2() {
		// The created screen; it is null until checkParameters has reached createScreen.
		return screen;
	}

	// ==========================================================

	public void setSuppressEvents(boolean suppressEvents) {
		this.suppressEvents = suppressEvents;
	}

	// ==========================================================

}
