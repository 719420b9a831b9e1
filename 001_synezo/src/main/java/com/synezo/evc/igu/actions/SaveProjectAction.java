package com.synezo.evc.igu.actions;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.LnFImageGenerator;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.dialogs.OperationMessageDialog;
import com.synezo.evc.igu.dialogs.StyledProgressMonitorDialog;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.AutoSaveJob;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.model.ILnFComponent.LnFComponentType;
import com.synezo.evc.model.actions.CategoryItem;
import com.synezo.evc.model.actions.EVCImage;
import com.synezo.evc.model.actions.ImageContent;
import com.synezo.evc.model.events.EventAction;
import com.synezo.evc.model.events.StyleElementActionEvent;
import com.synezo.evc.model.lookAndFeel.CssStyle;
import com.synezo.evc.model.lookAndFeel.CssStyle.CssStyleType;
import com.synezo.evc.model.lookAndFeel.FontStyle;
import com.synezo.evc.model.lookAndFeel.LookNFeel;
import com.synezo.evc.model.lookAndFeel.PijamaStyle;
import com.synezo.evc.model.lookAndFeel.TextStyle;
import com.synezo.evc.model.projects.EVCProjectManagerModel;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.operations.projects.ExportEvcProjectOperation;
import com.synezo.evc.vp.model.VpProjectModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.datamanage.EventsUtils;
import com.synezo.util.datamanage.Utils;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

import locale.SXDLocale;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Event;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;

/**
 * This action manages saving the project.
 * 
  */
public class SaveProjectAction extends Action implements IWorkbenchAction {

	/** The action identifier. */
	public static final String ACTION_ID = 
		"com.synezo.evc.igu.actions.saveProject";

	/** The window. */
	IWorkbenchWindow window;

	/** The bundle to use with language internationalization */
	private final ResourceBundle bundle =
			ResourceBundle.getBundle("locale.GeneralMessages",
					SXDLocale.getCurrent());

	/** The result. */
	protected int result;

	/** The saved. */
	private boolean saved = false;

	/** The enabled on start. */
	private boolean enabledOnStart;

	/**
	 * Instantiates a new save project action.
	 *
	 * @param window the window
	 */
	public SaveProjectAction(IWorkbenchWindow window) {
		super();
		this.window = window;
		this.enabledOnStart = true;
		ResourceBundle bundle2 = ResourceBundle.getBundle("locale.MainWindow",
				SXDLocale.getCurrent());
		setImageDescriptor(EVCPlugin.getImageDescriptor("icons"
				+ File.separator + "Actions images" + File.separator
				+ "disk-black.png"));
		setDisabledImageDescriptor(EVCPlugin.getImageDescriptor("icons"
				+ File.separator + "save_edit.gif"));

		setText(bundle2.getString("saveProject"));

		setToolTipText(bundle2.getString("saveProjectToolTip"));
		setId(ACTION_ID);
		setActionDefinitionId("com.synezo.evc.igu.actions.saveProject.command");
	}

	/**
	 * @see org.eclipse.jface.action.Action#runWithEvent(org.eclipse.swt.widgets.Event)
	 */
	public void runWithEvent(Event event) {
		// Auto-save is suspended for the length of the save so it does not run alongside it. It is
		// resumed when runWithEvent returns, whether normally or by an exception.
		AutoSaveJob.getInstance().setSuspended(true);
		try {
			super.runWithEvent(event);
		} finally {
			AutoSaveJob.getInstance().setSuspended(false);
		}
	}

	/**
	 * Checks if the save operation is allowed to proceed.
	 * 
	 * @return true, if is save allowed
	 */
	private boolean isSaveAllowed() {
		return true;
	}

	/**
	 * @see org.eclipse.jface.action.Action#run()
	 */
	public void run() {
		// Reset on every run so that isSaved() reports only this run's outcome.
		saved = false;
		EVCProjectManagerModel model = EVCProjectManagerModel
				.getEvcProjectManagerModel();

		VpProjectModel currentProject = (VpProjectModel) model
				.getCurrentProject();

		String path = currentProject.getPathFile();
		// A project with no path has never been saved, so save-as handles it and its outcome
		// becomes this action's outcome.
		if (path == null) { // If there is not a path, open "Save as" dialog
			SaveAsProjectAction saveAsprojectAction = new SaveAsProjectAction(
					window);
			saveAsprojectAction.run();
			saved = saveAsprojectAction.isSaved();
		} else {
			// Projects in an older file format get a three-button warning. Button 0 saves over the
			// file, 1 switches to save-as, and 2 or any other result, such as closing the dialog,
			// cancels with saved left false. Button 2 is the default.
			if (currentProject.isOldFileVersion()) {
				String[] buttons = new String[] {
						Messages.getString("SaveProject.2"),
						Messages.getString("SaveProject.3"),
						Messages.getString("SaveProject.4") };

				OperationMessageDialog warnOpenDialog = new OperationMessageDialog(
						window.getShell(),
						Messages.getString("SaveProject.0"), null,
						Messages.getString("SaveProject.1"),
						MessageDialog.WARNING, buttons, 2);
				// This local result shadows the result field that is checked after the save runs.
				int result = warnOpenDialog.open();
				switch (result) {
				case 0:
					// Go on
					break;
				case 1: {
					/* Save as */
					SaveAsProjectAction saveAsprojectAction = new SaveAsProjectAction(
							window);
					saveAsprojectAction.run();
					saved = saveAsprojectAction.isSaved();
					return;
				}
				case 2:
				default: {
					/* Cancel */
					return;
				}

				}
			}
			ExportEvcProjectOperation exportEvcProjectOperation = 
				new ExportEvcProjectOperation(
					currentProject);
			
			// isSaveAllowed() always returns true, so generated images are always included.
			exportEvcProjectOperation.setIncludeGeneratedImages(isSaveAllowed());

			OperationParameter outputFile = new OperationParameter();
			outputFile.setValue(path);

			Vector params = new Vector();
			// The output path must sit at index 0 of the parameter list.
			params.add(0, outputFile);

			ColorPalette.LOG.info("Save: " + path);

			try {
				StyledProgressMonitorDialog dialog = new StyledProgressMonitorDialog(
						window.getShell());

				IRunnableWithProgress op = new SaveProjectRunnable(this, 
						exportEvcProjectOperation,
						currentProject, params);

				// Runs on the UI thread (fork false) with no cancel button. The outcome is read
				// from the result field afterwards; if the save throws, the run ends unsaved.
				dialog.run(false, false, op);
			} catch (Exception e) {
				ColorPalette.LOG.info("Save failed: " + path + " " + e);
				return;
			}

			// A result field of -2 switches to save-as. If that save-as does not complete, this
			// action is enabled again.
			if (result == -2) {
				SaveAsProjectAction saveAsprojectAction = new SaveAsProjectAction(
						window);
				saveAsprojectAction.run();
				saved = saveAsprojectAction.isSaved();
				if (!saved)
					setEnabled(true);
				return;
			} else {
				// Any other result counts as success: the old-format flag is cleared so the
				// warning does not return on the next save, and the path is shown in the status
				// bar.
				currentProject.setOldFileVersion(false);
				saved = true;
			}

			showStatus(path);

		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.ui.actions.ActionFactory.IWorkbenchAction#dispose()
	 */
	/**
	 * Method dispose.
	 * 
	 */
	public void dispose() {

	}

	/**
	 * Label the right area of the status bar with some message
	 * 
	 * @param message
	 *            to show there
	 */
	public void showStatus(String message) {
		// Nothing is shown when there is no status line manager.
		if (getStatusLineManager2() != null) {
			getStatusLineManager2().setMessage(message);
			getStatusLineManager2().update(true);
		}
	}

	/**
	 * Gets the status line manager.
	 *
	 * @return the status line manager
	 */
	private IStatusLineManager getStatusLineManager2() {
		return Application.mainActions.getRegistry().getActionBarConfigurer()
				.getStatusLineManager();
	}

	/**
	 * Gets the saved.
	 *
	 * @return the saved
	 */
	public boolean isSaved() {
		return saved;
	}

	/**
	 * Export look and feel images.
	 *
	 * @param project the project
	 */
	public static void exportLookAndFeelImages(EVCProjectModel project) {
		// Works in two passes for both looks and style events. Text styles and category items are
		// prepared for every entry first, and images are generated only after that.
		Map<LookNFeel, GraphicalLook> looks = collectLookNFeelMap(project);
		LnFImageGenerator.getInstance();
		LnFImageGenerator.reset();
		GraphicalLook gl;
		for (LookNFeel look : looks.keySet()) {
			gl = (GraphicalLook) looks.get(look);
			LnFImageGenerator.prepareTextStyles(look.getFontStyle(), look
					.getTextStyle());   
			if (gl instanceof CategoryItem) {
				LnFImageGenerator.prepareCategoryItem((CategoryItem) gl, look);
			}
			// Image content is loaded only when no image is set yet, so an image already loaded is
			// kept.
			if (gl instanceof ImageContent)
				if (((ImageContent) gl).getEVCImage()==null)
			LnFImageGenerator.loadImageContent((ImageContent)gl, project);
		}

		String outputdir = project.getPath() + File.separator + "images"
				+ File.separator;
		File outFolderFile = new File(outputdir);
		// The images folder and any missing parents are created before any image is generated into
		// it.
		if (outFolderFile != null && !outFolderFile.exists()) {
			outFolderFile.mkdirs();
		}

		for (LookNFeel look : looks.keySet()) {
			LnFImageGenerator.generateImages(look, (GraphicalLook) looks
					.get(look), project);
		}

		// Exporting Events
		List<StyleElementActionEvent> modifyStyleActions = collectStyleEvents(project);
		for (StyleElementActionEvent styleEvent : modifyStyleActions) {
			TextStyle textStyle = null;
			FontStyle fontStyle = null;

			// If an event holds several text or font styles, the last of each kind wins; a kind
			// that is missing is passed on as null.
			for (CssStyle style : (List<CssStyle>) (List) styleEvent.getEventStyles()) {

				if (style instanceof TextStyle) {
					textStyle = (TextStyle) style;
				} else if (style instanceof FontStyle) {
					fontStyle = (FontStyle) style;
				}
			}
			LnFImageGenerator.prepareTextStyles(fontStyle,
				textStyle);
			LookNFeel look = (LookNFeel) styleEvent
					.getLookNFeel();
			if (styleEvent.getItem() instanceof CategoryItem) {
				LnFImageGenerator.prepareCategoryItem((CategoryItem) styleEvent.getItem(), look);
			}
		}

		for (StyleElementActionEvent styleEvent : modifyStyleActions) {
			LookNFeel look = (LookNFeel) styleEvent
					.getLookNFeel();
			LnFImageGenerator.generateImages(look,
					styleEvent.getItem(), project);
			// After generation, the look's generated image is copied onto the event.
			styleEvent.setGenerateImage(look.getGenerateImage());
			// For data lists, only the first pijama style in the event receives the look's
			// even-row image.
			if (styleEvent.getItem().getLnFComponentType() == LnFComponentType.DATALIST) {
				for (CssStyle cssStyle : (List<CssStyle>) (List) styleEvent.getEventStyles()) {
					if (cssStyle.getCssStyleType() == CssStyleType.PIJAMA) {
						EVCImage pijamaImage = look.getPijamaStyle()
								.getEvenStyle().getGenerateImage();
						((PijamaStyle) cssStyle).getEvenStyle()
								.setGenerateImage(pijamaImage);
						break;
					}
				}
			}
		}
	}

	/**
	 * Collect style events.
	 *
	 * @param project the project
	 * @return the list
	 */
	private static List<StyleElementActionEvent> collectStyleEvents(EVCProjectModel project) {
		// Keeps only StyleElementActionEvent actions, in the order the project's events and their
		// actions are returned.
		List<StyleElementActionEvent> styleEvents = new ArrayList<StyleElementActionEvent>();
		for (Object event : EventsUtils
				.getEventsFromProject(project)) {
			for (EventAction eventAction : (Vector<EventAction>) (Vector) ((com.synezo.evc.model.events.Event) event)
					.getEventActions()) {
				if ((Object) eventAction instanceof StyleElementActionEvent) {
					styleEvents.add((StyleElementActionEvent) (Object) eventAction);
				}
			}
		}
		return styleEvents;
	}

	/**
	 * Collect look n feel map.
	 *
	 * @param project the project
	 * @return the map
	 */
	private static Map<LookNFeel, GraphicalLook> collectLookNFeelMap(
			EVCProjectModel project) {
		// The looks are copied into a new map owned by the caller.
		Map<LookNFeel, GraphicalLook> out = new HashMap<LookNFeel, GraphicalLook>();
		out.putAll(collectGraphicalLooks(project));
		return out;
	}

	/**
	 * Collect graphical looks.
	 *
	 * @param project the project
	 * @return the map
	 */
	private static Map<LookNFeel, GraphicalLook> collectGraphicalLooks(
			EVCProjectModel project) {
		Map<LookNFeel, GraphicalLook> out = new HashMap<LookNFeel, GraphicalLook>();
		List<GraphicalLook> graphicalLooks = (List<GraphicalLook>) (List) Utils.getProjectIItems(project);
		for (GraphicalLook gl : graphicalLooks) {
			// Keyed by look and feel. When two items share an equal LookNFeel, the later item
			// replaces the earlier one.
			out.put(gl.getLookNFeel(), gl);
		}
		return out;
	}

	/**
	 * Collect event items.
	 *
	 * @param project the project
	 * @return the map
	 */
	private static Map<LookNFeel, GraphicalLook> collectEventItems(
			EVCProjectModel project) {

		Map<LookNFeel, GraphicalLook> out = new HashMap<LookNFeel, GraphicalLook>();
		for (Object event : EventsUtils
				.getEventsFromProject(project)) {
			for (EventAction eventAction : (Vector<EventAction>) (Vector) ((com.synezo.evc.model.events.Event) event)
					.getEventActions()) {
				if ((Object) eventAction instanceof StyleElementActionEvent) {
					out
							.put(
									((StyleElementActionEvent) (Object) eventAction)
											.getLookNFeel(),
									((StyleElementActionEvent) (Object) eventAction)
											.getItem());
				}
			}

		}
		return out;
	}

	/**
	 * Gives access to the messages bundle of the given action.
	 *
	 * @param action the action
	 * @return the bundle
	 */
	static ResourceBundle getBundle(SaveProjectAction action) {
		// Gives other classes in this package access to the private bundle.
		return action.bundle;
	}

	/**
	 * Checks whether the given action is allowed to save.
	 *
	 * @param action the action
	 * @return true, if is save allowed
	 */
	static boolean checkSaveAllowed(SaveProjectAction action) {
		return action.isSaveAllowed();
	}
}
