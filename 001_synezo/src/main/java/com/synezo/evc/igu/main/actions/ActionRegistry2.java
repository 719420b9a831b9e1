/*
 * Builds the workbench window's JFace actions and keeps them in two string-keyed maps. Window-wide
 * actions are created once in init. Per-project actions are created in initEditorActions and
 * dropped in disposeEditorActions. init must run first, because it captures the window and the
 * action-bar configurer that later registrations and window-bound actions depend on. Callers look
 * actions up by the public key constants through getAction, which checks the window-wide map
 * before the project map. Several actions from both maps are registered with the configurer as
 * global actions, and some project actions also listen to the project model for property changes.
 */
package com.synezo.evc.igu.main.actions;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.actions.CloseProjectAction2;
import com.synezo.evc.igu.actions.FindAction;
import com.synezo.evc.igu.actions.NewProjectAction;
import com.synezo.evc.igu.actions.OpenProjectAction;
import com.synezo.evc.igu.actions.RecoverProjectAction;
import com.synezo.evc.igu.actions.ReferenceActionFactory;
import com.synezo.evc.igu.actions.ResetWorkspaceAction;
import com.synezo.evc.igu.actions.SaveAsProjectAction;
import com.synezo.evc.igu.actions.SaveProjectAction;
import com.synezo.evc.igu.actions.SaveScreensAsImagesAction;
import com.synezo.evc.igu.actions.SearchUpdatesAction;
import com.synezo.evc.igu.actions.ShowAboutAction;
import com.synezo.evc.igu.actions.UpgradeOption;
import com.synezo.evc.igu.actions.documentation.ScreensListDocxAction;
import com.synezo.evc.igu.actions.generator.ExportHtmlAction;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.EditParts.OperationMenuAction;
import com.synezo.evc.igu.main.editor.LayoutEditor;
import com.synezo.evc.igu.main.editor.actions.EVCCopyAction;
import com.synezo.evc.igu.main.editor.actions.EVCCutAction;
import com.synezo.evc.igu.main.editor.actions.EVCPasteAction;
import com.synezo.evc.igu.main.editor.actions.PrintAction;
import com.synezo.evc.igu.main.editor.actions.RedoAction;
import com.synezo.evc.igu.main.editor.actions.UndoAction;
import com.synezo.evc.igu.main.editor.actions.menu.toolbars.ToggleToolBarVisibilityAction;
import com.synezo.evc.model.projects.EVCProjectManagerModel;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.operations.actions.MenuFileNewSwitchOperation;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.runtimeinfo.RuntimeKey;
import com.synezo.evc.vp.model.VpProjectModel;
import com.synezo.usernote.PublishAction;
import com.synezo.usernote.ReplaceWithAction;
import com.synezo.usernote.UserSession;
import com.synezo.usernote.UsernoteManageProjectsAction;
import com.synezo.usernote.shared.ConnectToUsernoteAction;

import java.beans.PropertyChangeListener;
import java.util.HashMap;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.IAction;
import org.eclipse.osgi.util.NLS;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;

public class ActionRegistry2 {

	/**
	 * Keys shared by both maps; they are plain lookup strings, so two constants with the same
	 * value would make the second put overwrite the first action stored under that value.
	 */
	public static final String NEW_PROTOTYPE_ACTION = "newPrototypeAction";			//$NON-NLS-1$
	public static final String OPEN_PROTOTYPE_ACTION = "openPrototypeAction";		//$NON-NLS-1$
	public static final String RECOVER_PROTOTYPE_ACTION = "recoverPrototypeAction";	//$NON-NLS-1$
	public static final String VIEW_PREFERENCES_ACTION = "viewPreferencestion";		//$NON-NLS-1$
	public static final String EXIT_APPLICATION_ACTION = "exitApplicationAction";	//$NON-NLS-1$
	
	public static final String CLOSE_PROTOTYPE_ACTION = "closePrototypeAction";			//$NON-NLS-1$
	public static final String SAVE_PROTOTYPE_ACTION = "savePrototypeAction";			//$NON-NLS-1$
	public static final String SAVE_AS_PROTOTYPE_ACTION = "saveAsPrototypeAction";		//$NON-NLS-1$
	
	public static final String SEARCH_UPDATES_ACTION = "searchUpdatesAction";			//$NON-NLS-1$
	public static final String SUPPORT_LINK_ACTION = "supportLinkAction";				//$NON-NLS-1$
	public static final String SPREAD_THE_WORD_LINK_ACTION = "spreadTheWordLinkAction";	//$NON-NLS-1$
	public static final String UPGRADE_PRO_LINK_ACTION = "upgradeProLinkAction";		//$NON-NLS-1$
	public static final String ABOUT_APPLICATION_ACTION = "aboutApplicationAction";		//$NON-NLS-1$

	/**
	 * Apart from PRINT_ACTION, which init puts in the window-wide map, these keys exist only
	 * between initEditorActions and disposeEditorActions, and getAction returns null for them
	 * outside that span.
	 */
	public static final String NEW_SCREEN_ACTION = "newScreenAction";					//$NON-NLS-1$
	public static final String GENERATE_HTML_ACTION = "generateHTMLAction";				//$NON-NLS-1$
	public static final String EXPORT_TO_PDF_ACTION = "exportToPDFAction";				//$NON-NLS-1$
	public static final String GENERATE_PROTOTYPE_IMAGES_ACTION = "generatePrototypeImagesAction"; //$NON-NLS-1$
	public static final String PRINT_ACTION = "printAction";							//$NON-NLS-1$
	
	public static final String COPY_ACTION = "copyAction";				//$NON-NLS-1$
	public static final String CUT_ACTION = "cutAction";				//$NON-NLS-1$
	public static final String PASTE_ACTION = "pasteAction";			//$NON-NLS-1$
	public static final String UNDO_ACTION = "undoAction";				//$NON-NLS-1$
	public static final String REDO_ACTION = "redoAction";				//$NON-NLS-1$
	public static final String FIND_ACTION = "findAction";				//$NON-NLS-1$
	
	public static final String TOGGLE_TOOLBAR_VISIBILITY_ACTION = "toggleToolbarVisibilityAction"; //$NON-NLS-1$
	public static final String RESET_WORKSPACE_ACTION = "resetWorkspaceAction"; 	//$NON-NLS-1$

	/**
	 * The actions under these four keys are created per project and are also added to the project
	 * model as property-change listeners.
	 */
	public static final String USERNOTE_CONNECT_ACTION = "usernoteConnectAction";	//$NON-NLS-1$
	public static final String USERNOTE_PUBLISH_ACTION = "usernotePublishAction";	//$NON-NLS-1$
	public static final String USERNOTE_REPLACE_ACTION = "usernoteReplacetAction";	//$NON-NLS-1$
	public static final String USERNOTE_MANAGE_ACTION = "usernoteManageAction";		//$NON-NLS-1$


	/**
	 * Window-wide actions, filled by init; nothing in this class clears this map.
	 */
	private HashMap<String, IAction> globalActions;
	/**
	 * Project-scoped actions; disposeEditorActions empties this map, so the next initEditorActions
	 * starts with an empty map.
	 */
	private HashMap<String, IAction> editorActions;
	
	/**
	 * Labels from locale.MainWindow, resolved for the locale that is current at construction; a
	 * later locale change does not affect this instance.
	 */
	private ResourceBundle bundle;
	private IWorkbenchWindow window;
	/**
	 * Stays null until init runs; registerGlobalAction dereferences it, so no action can be
	 * registered before init.
	 */
	private IActionBarConfigurer actionBarConfigurer;

	public ActionRegistry2() {
		globalActions = new HashMap<String, IAction>();
		editorActions = new HashMap<String, IAction>();

		// A missing bundle makes ResourceBundle.getBundle throw MissingResourceException, so the
		// constructor fails in that case.
		bundle = ResourceBundle.getBundle("locale.MainWindow", SXDLocale.getCurrent());      //$NON-NLS-1$
	}
	
	/**
	 * Creates every window-wide action and registers the new, save, save as, close, open and print
	 * actions with the action bar. Calling it a second time would replace each window-wide action
	 * with a new instance.
	 */
	public void init(IWorkbenchWindowConfigurer configurer) {

		window = configurer.getWindow();
		actionBarConfigurer = configurer.getActionBarConfigurer();
		
		globalActions.put(NEW_PROTOTYPE_ACTION, new NewProjectAction(window));
		globalActions.put(OPEN_PROTOTYPE_ACTION, new OpenProjectAction(getWindow(), null, false));
		globalActions.put(CLOSE_PROTOTYPE_ACTION, new CloseProjectAction2(getWindow(), false, false, true));
		
		globalActions.put(SAVE_PROTOTYPE_ACTION, new SaveProjectAction(getWindow()));
		// Save starts disabled; of the code shown, only MainWindowActions.dispose touches it
		// again, and it sets it back to disabled.
		globalActions.get(SAVE_PROTOTYPE_ACTION).setEnabled(false);
		
		globalActions.put(SAVE_AS_PROTOTYPE_ACTION, new SaveAsProjectAction(getWindow()));
		// Save As starts disabled. MainWindowActions.populateProjectActions enables it when a
		// project opens, and MainWindowActions.dispose disables it again.
		globalActions.get(SAVE_AS_PROTOTYPE_ACTION).setEnabled(false);

		globalActions.put(RECOVER_PROTOTYPE_ACTION, new RecoverProjectAction(getWindow()));

		// Print lives in the window-wide map and receives the shared project manager model rather
		// than one project's model. The menu still shows it only while a project is open, because
		// MainWindowActions adds and removes its menu entry.
		globalActions.put(PRINT_ACTION, new PrintAction(getWindow(), EVCProjectManagerModel.getEvcProjectManagerModel()));

		globalActions.put(VIEW_PREFERENCES_ACTION, new PreferencesAction(this));
		boolean preferencesAreDisabled = ColorPalette.preferencesDisabled;
		
		// The action's id is replaced with the standard ActionFactory.PREFERENCES id, so any
		// lookup by id, such as a contribution manager's find, must use that standard id.
		globalActions.get(VIEW_PREFERENCES_ACTION).setId(ActionFactory.PREFERENCES.getId());
		globalActions.get(VIEW_PREFERENCES_ACTION).setText(Messages.getString("Actions.Preferences"));

		// Uses the workbench's stock quit action for this window; the only change made here is a
		// localized label.
		globalActions.put(EXIT_APPLICATION_ACTION, ActionFactory.QUIT.create(window));
		globalActions.get(EXIT_APPLICATION_ACTION).setText(bundle.getString("exit"));
		
		
		// HELP >>
		
		globalActions.put(SEARCH_UPDATES_ACTION, new SearchUpdatesAction());

		// These three help entries come from a factory keyed by UpgradeOption instead of being
		// constructed directly.
		globalActions.put(SUPPORT_LINK_ACTION, ReferenceActionFactory.createAction(UpgradeOption.SUPPORT_EXTRAS));
		globalActions.put(UPGRADE_PRO_LINK_ACTION, ReferenceActionFactory.createAction(UpgradeOption.UPGRADE_FULL_EDITION));
		globalActions.put(SPREAD_THE_WORD_LINK_ACTION, ReferenceActionFactory.createAction(UpgradeOption.SPREAD_THE_WORD));
		
		globalActions.put(ABOUT_APPLICATION_ACTION, new ShowAboutAction(getWindow()));

		// getProductName never returns null, so NLS.bind always receives a non-null argument even
		// when no product is defined.
		String productName = getProductName();
		globalActions.get(ABOUT_APPLICATION_ACTION).setToolTipText(NLS.bind("", productName)); //$NON-NLS-1$
		globalActions.get(ABOUT_APPLICATION_ACTION).setText(bundle.getString("about"));
		
		
		// Only these six window-wide actions become global actions; the others are reached solely
		// through menus built by MainWindowActions.
		registerGlobalAction(globalActions.get(NEW_PROTOTYPE_ACTION));
		registerGlobalAction(globalActions.get(SAVE_PROTOTYPE_ACTION));
		registerGlobalAction(globalActions.get(SAVE_AS_PROTOTYPE_ACTION));
		registerGlobalAction(globalActions.get(CLOSE_PROTOTYPE_ACTION));
		registerGlobalAction(globalActions.get(OPEN_PROTOTYPE_ACTION));
		registerGlobalAction(globalActions.get(PRINT_ACTION));
	}
	
	/**
	 * Builds the actions for one open project model, hooks four of them to the model as listeners,
	 * and registers HTML export, find, undo, redo, copy, cut and paste as global actions. init
	 * must have run first. A LayoutEditor must be stored under RuntimeKey.USER_INTERFACE, because
	 * new page, copy, cut and paste bind to its workbench part. The model must be a
	 * VpProjectModel, or the cast for the connect action throws ClassCastException.
	 */
	public void initEditorActions(EVCProjectModel model) {

		// The operation gets a fixed label, while the visible menu text of the new-page action is
		// set from the bundle just below.
		MenuFileNewSwitchOperation mfnso = new MenuFileNewSwitchOperation(model, "New Page");
		editorActions.put(NEW_SCREEN_ACTION, new OperationMenuAction(getLayoutEditor().getWorkbenchPart(), mfnso));
		editorActions.get(NEW_SCREEN_ACTION).setText(bundle.getString("newPage"));

		
		editorActions.put(GENERATE_HTML_ACTION, new ExportHtmlAction(model));
		
		editorActions.put(GENERATE_PROTOTYPE_IMAGES_ACTION, new SaveScreensAsImagesAction(model));


		editorActions.put(COPY_ACTION, new EVCCopyAction(getLayoutEditor().getWorkbenchPart()));
		editorActions.get(COPY_ACTION).setToolTipText(bundle.getString("copyToolTip"));
		
		editorActions.put(CUT_ACTION, new EVCCutAction(getLayoutEditor().getWorkbenchPart()));
		editorActions.get(CUT_ACTION).setToolTipText(bundle.getString("cutToolTip"));

		editorActions.put(PASTE_ACTION, new EVCPasteAction(getLayoutEditor().getWorkbenchPart()));
		editorActions.get(PASTE_ACTION).setToolTipText(bundle.getString("pasteToolTip"));

		editorActions.put(UNDO_ACTION, new UndoAction());
		editorActions.get(UNDO_ACTION).setText(bundle.getString("undo"));
		editorActions.get(UNDO_ACTION).setToolTipText(bundle.getString("undoToolTip"));
		
		editorActions.put(REDO_ACTION, new RedoAction());

		editorActions.put(FIND_ACTION, new FindAction());

		
		editorActions.put(TOGGLE_TOOLBAR_VISIBILITY_ACTION, new ToggleToolBarVisibilityAction());
		
		editorActions.put(RESET_WORKSPACE_ACTION, new ResetWorkspaceAction());
		
		
		editorActions.put(EXPORT_TO_PDF_ACTION, new ScreensListDocxAction(model));

		
		/** Usernote **/
		
		editorActions.put(USERNOTE_CONNECT_ACTION, new ConnectToUsernoteAction((VpProjectModel)model));
		model.addPropertyChangeListener((PropertyChangeListener)editorActions.get(USERNOTE_CONNECT_ACTION));
		// The connect action is subscribed just above so that this event, whose new value is the
		// session's current connected flag, reaches it immediately.
		model.firePropertyChange("p_connection_state_change", null, UserSession.getInstance().isConnected());

		
		editorActions.put(USERNOTE_PUBLISH_ACTION, new PublishAction(model));
		model.addPropertyChangeListener((PropertyChangeListener)editorActions.get(USERNOTE_PUBLISH_ACTION));

		editorActions.put(USERNOTE_REPLACE_ACTION, new ReplaceWithAction(model));
		model.addPropertyChangeListener((PropertyChangeListener)editorActions.get(USERNOTE_REPLACE_ACTION));

		editorActions.put(USERNOTE_MANAGE_ACTION, new UsernoteManageProjectsAction());
		model.addPropertyChangeListener((PropertyChangeListener)editorActions.get(USERNOTE_MANAGE_ACTION));
		
		
		// Registration comes after every project action exists, and it needs the configurer
		// captured by init.
		registerGlobalAction(editorActions.get(GENERATE_HTML_ACTION));
		
		registerGlobalAction(editorActions.get(FIND_ACTION));
		
		registerGlobalAction(editorActions.get(UNDO_ACTION));
		registerGlobalAction(editorActions.get(REDO_ACTION));
		
		registerGlobalAction(editorActions.get(COPY_ACTION));
		registerGlobalAction(editorActions.get(CUT_ACTION));
		registerGlobalAction(editorActions.get(PASTE_ACTION));
	}

	/**
	 * Pass the same model that was given to initEditorActions. The listeners are fetched from the
	 * map, so they must be removed before clear(); after clear() every lookup returns null.
	 */
	public void disposeEditorActions(EVCProjectModel model) {
		model.removePropertyChangeListener((PropertyChangeListener)editorActions.get(USERNOTE_CONNECT_ACTION));
		model.removePropertyChangeListener((PropertyChangeListener)editorActions.get(USERNOTE_PUBLISH_ACTION));
		model.removePropertyChangeListener((PropertyChangeListener)editorActions.get(USERNOTE_MANAGE_ACTION));
		
		editorActions.clear();
	}

	/**
	 * If a key is present in both maps, the window-wide action wins. An unknown key, or a project
	 * key while no project is open, yields null.
	 */
	public IAction getAction(String commandID) {
		if (globalActions.containsKey(commandID)) {
			return globalActions.get(commandID);
		}
		else {
			return editorActions.get(commandID);
		}
	}

	/**
	 * Returns the running product's name. If no product is defined, or the product has no name, it
	 * returns an empty string instead, so the result is never null.
	 */
	private String getProductName() {
		IProduct product = Platform.getProduct();
		String productName = null;
		if (product != null) {
			productName = product.getName();
		}
		if (productName == null) {
			productName = ""; //$NON-NLS-1$
		}
		return productName;
	}
	
	/**
	 * Reads the current user interface from the RuntimeInfo store and casts it. Anything other
	 * than a LayoutEditor stored there causes a ClassCastException.
	 */
	private LayoutEditor getLayoutEditor() {
		return (LayoutEditor) RuntimeInfo.get(RuntimeKey.USER_INTERFACE);
	}

	/**
	 * Depends on init having set actionBarConfigurer.
	 */
	public void registerGlobalAction(IAction action) {
		actionBarConfigurer.registerGlobalAction(action);
	}

	public IActionBarConfigurer getActionBarConfigurer() {
		return actionBarConfigurer;
	}
	
	public IWorkbenchWindow getWindow() {
		return window;
	}
}
