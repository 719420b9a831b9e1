/*
 * Builds the main window's menu bar and two toolbars from the actions held by an ActionRegistry2,
 * and adds or removes project entries as a project opens and closes. configure creates the
 * registry. With attachRoot, the file and help menus are filled when configure runs afterwards;
 * with attachRootLazily, they are filled at once, so configure must already have run. openProject
 * adds entries through addAction and addActionToGroup, which record each item so that dispose can
 * remove exactly those items. The class also keeps a most-recent-first list of at most ten project
 * paths, saved after each change, and installs, shows and hides editor contributors keyed by
 * RuntimeKey.
 */
package com.synezo.evc.igu.main.actions;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.actions.OpenProjectAction;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.ActionContext;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.ModeManager;
import com.synezo.evc.igu.main.NamedValue;
import com.synezo.evc.igu.main.editor.actions.menu.toolbars.ToolBarVisibilityAction;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.evc.persistence.RecentFilesPersistence;
import com.synezo.evc.runtimeinfo.RuntimeKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.ContributionItem;
import org.eclipse.jface.action.CoolBarManager;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.action.IContributionManager;
import org.eclipse.jface.action.ICoolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarContributionItem;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.menus.IContributionRoot;

public class MainWindowActions {

	private ResourceBundle bundle;
	
	private ActionRegistry2 registry;
	/**
	 * Every item added through addItem or addItemToGroup while a project is open. dispose removes
	 * each one from its parent and then clears this list.
	 */
	private List<ContributionItem> contributedItems;
	/**
	 * Holds at most one contributor per RuntimeKey; registerEditor ignores a second registration
	 * for a key that is already present.
	 */
	private HashMap<RuntimeKey, EditorActionContributor> runtimeEditors;

	private MenuManager fileMenu;
	private MenuManager editMenu;
	private MenuManager insertMenu;
	private MenuManager viewMenu;
	private MenuManager tableMenu;
	private MenuManager simulationMenu;
	private MenuManager publishMenu;
	private MenuManager helpMenu;
	
	/**
	 * Submenus of the file menu, created in populateFileMenu. Both are null until then, so
	 * openProject and the recent-file methods need the file menu to be filled first.
	 */
	private MenuManager newMenu;
	private MenuManager recentMenu;
	
	private ToolBarManager publishToolBar;
	private ToolBarManager editToolBar;
	
	/**
	 * Context menu of the cool bar control. It exists only from openProject until dispose, and
	 * addToolbarMenuItem needs it to exist.
	 */
	private Menu coolBarMenu;
	
	private EVCProjectModel projectModel;
	
	private List<NamedValue> recentFiles;
	
	/**
	 * Set to true only by attachRoot; configure reads it to decide whether the menus already exist
	 * and should be filled now.
	 */
	private boolean rootAttached;
	/**
	 * Re-entry guard for activateEditor and deactivateEditor: a call made while a show or hide is
	 * still in progress is ignored.
	 */
	private boolean updating;
	
	public MainWindowActions() {
		contributedItems = new ArrayList<ContributionItem>();
		runtimeEditors = new HashMap<RuntimeKey, EditorActionContributor>();
		recentFiles = new ArrayList<>();
		
		rootAttached = false;
		updating = false;
		
		// Publishes this instance through a static field on Application and puts the mode manager
		// in the global context, since no project is open yet.
		Application.mainActions = this;
		ModeManager.getInstance().activate(ActionContext.GLOBAL);
	}

	public ActionRegistry2 getRegistry() {
		return registry;
	}

	/**
	 * Creates the registry and its window-wide actions. If attachRoot ran earlier, it also fills
	 * the file and help menus, which need those actions.
	 */
	public void configure(IWorkbenchWindowConfigurer configurer) {

		registry = new ActionRegistry2();
		registry.init(configurer);
		
		if (rootAttached) {
			populateFileMenu();
			populateHelpMenu();
		}
	}
	
	/**
	 * Creates the top-level menus but leaves filling them to configure, which reads rootAttached.
	 */
	public void attachRoot(IContributionRoot root) {
		buildMenuBar(root);
		rootAttached = true;
	}
	
	/**
	 * Fills the file and help menus immediately, so the registry from configure must already
	 * exist. rootAttached stays false here.
	 */
	public void attachRootLazily(IContributionRoot root) {
		buildMenuBar(root);

		if (! rootAttached) {
			populateFileMenu();
			populateHelpMenu();
		}
	}

	/**
	 * Reads the file actions from the registry, so configure must have run first; populateToolBars
	 * appends project entries to these same toolbars later.
	 */
	public void buildToolBars(IContributionRoot root) {
		
		publishToolBar = new ToolBarManager(SWT.FLAT);
		editToolBar =  new ToolBarManager(SWT.FLAT);
		root.addContributionItem(new ToolBarContributionItem(publishToolBar), null);
		root.addContributionItem(new ToolBarContributionItem(editToolBar), null);

		publishToolBar.add(getRegistry().getAction(ActionRegistry2.NEW_PROTOTYPE_ACTION));
		publishToolBar.add(getRegistry().getAction(ActionRegistry2.OPEN_PROTOTYPE_ACTION));
		publishToolBar.add(getRegistry().getAction(ActionRegistry2.SAVE_PROTOTYPE_ACTION));
		publishToolBar.add(getRegistry().getAction(ActionRegistry2.SAVE_AS_PROTOTYPE_ACTION));
	}

	/**
	 * Reloads the bundle on every call, so labels follow the locale current at that moment. Each
	 * call creates new menu managers and adds them to the given root.
	 */
	private void buildMenuBar(IContributionRoot root) {

		bundle = ResourceBundle.getBundle("locale.MainWindow", SXDLocale.getCurrent());

		fileMenu = new MenuManager(bundle.getString("file"), "file");
		editMenu = new MenuManager(bundle.getString("edit"), "edit");
		insertMenu = new MenuManager(Messages.getString("UserInterfaceContributor.insertmenu"), "insert");

		
		viewMenu = new MenuManager(bundle.getString("view"), "view");
		tableMenu = new MenuManager(bundle.getString("tableMenu"), "table");
		simulationMenu = new MenuManager(bundle.getString("simulationMenu"), "simulation");
		publishMenu = new MenuManager(bundle.getString("generatemenu"), "publish");		
		helpMenu = new MenuManager(bundle.getString("help"), "helpi");
		
		root.addContributionItem(fileMenu, null);
		root.addContributionItem(editMenu, null);
		root.addContributionItem(insertMenu, null);
		root.addContributionItem(viewMenu, null);
		root.addContributionItem(tableMenu, null);
		root.addContributionItem(simulationMenu, null);
		root.addContributionItem(publishMenu, null);
		root.addContributionItem(helpMenu, null);

	}

	/**
	 * The named separators act as group markers. populateProjectActions later appends export
	 * entries into extra_exporting, which stays empty while no project is open.
	 */
	private void populateFileMenu() {
		
		newMenu = new MenuManager(bundle.getString("new"), "new");
		recentMenu = new MenuManager(bundle.getString("openRecentFiles"), "recent");
		
		fileMenu.add(newMenu);
		newMenu.add(getRegistry().getAction(ActionRegistry2.NEW_PROTOTYPE_ACTION));
		fileMenu.add(getRegistry().getAction(ActionRegistry2.OPEN_PROTOTYPE_ACTION));
		fileMenu.add(recentMenu);
		
		fileMenu.add(new Separator("closeActions"));
		fileMenu.add(getRegistry().getAction(ActionRegistry2.CLOSE_PROTOTYPE_ACTION));
		
		fileMenu.add(new Separator("saveActions"));
		fileMenu.add(getRegistry().getAction(ActionRegistry2.SAVE_PROTOTYPE_ACTION));
		fileMenu.add(getRegistry().getAction(ActionRegistry2.SAVE_AS_PROTOTYPE_ACTION));
		
		fileMenu.add(new Separator("extra_exporting"));
		
		fileMenu.add(new Separator("configActions"));
		fileMenu.add(getRegistry().getAction(ActionRegistry2.RECOVER_PROTOTYPE_ACTION));

		// When ColorPalette.preferencesDisabled is set, both the preferences entry and the exit
		// group with its action are left out.
		if (!ColorPalette.preferencesDisabled){
			fileMenu.add(getRegistry().getAction(ActionRegistry2.VIEW_PREFERENCES_ACTION));
		}
		
		fileMenu.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
		
		if (!ColorPalette.preferencesDisabled){
			fileMenu.add(new Separator("exitActions"));
			fileMenu.add(getRegistry().getAction(ActionRegistry2.EXIT_APPLICATION_ACTION));
		}
		
		// Runs last because refreshRecentMenu fills recentMenu, which is created above.
		loadRecentFiles(); 
	}
	
	private void populateHelpMenu() {

		helpMenu.add(getRegistry().getAction(ActionRegistry2.SUPPORT_LINK_ACTION));
		
		helpMenu.add(new Separator("helpGroup1"));
		helpMenu.add(getRegistry().getAction(ActionRegistry2.UPGRADE_PRO_LINK_ACTION));
		helpMenu.add(getRegistry().getAction(ActionRegistry2.SPREAD_THE_WORD_LINK_ACTION));
		helpMenu.add(getRegistry().getAction(ActionRegistry2.SEARCH_UPDATES_ACTION));
		
		helpMenu.add(new Separator("helpGroup2"));
		// The about entry is added only when ColorPalette.aboutEnabled is set.
		if (ColorPalette.aboutEnabled){
			helpMenu.add(getRegistry().getAction(ActionRegistry2.ABOUT_APPLICATION_ACTION));
		}
	}

	private IWorkbenchWindow getWindow() {
		return getRegistry().getWindow();
	}

	
	/**
	 * The registry must create the project actions before the populate methods look them up by
	 * key. Calling this again without dispose in between adds a second set of entries to the menus
	 * and toolbars.
	 */
	public void openProject(EVCProjectModel model) {
		projectModel = model;
		
		//Crear acciones específicas del proyecto abierto
		getRegistry().initEditorActions(getProjectModel());
		
		populateProjectActions();
		populateEditMenu();
		populateViewMenu();
		populatePublishMenu();
		populateToolBars();
		
		ModeManager.getInstance().activate(ActionContext.EDIT);
		ModeManager.getInstance().activate(ActionContext.CAN_SIMULATE);
		
		// Forces the menu bar and cool bar to rebuild so that the newly added items become
		// visible.
		getMainMenuBar().update(true);
		getCoolBar().update(true);
	}

	
	/**
	 * Wraps the registry's action in a new contribution item, appends it to the end of target and
	 * records it for dispose.
	 */
	public ActionContributionItem addAction(String action, IContributionManager target) {
		
		IAction a = getRegistry().getAction(action);
		ActionContributionItem aci = new ActionContributionItem(a);
		
		addItem(aci, target);
		
		return aci;
	}
	
	/**
	 * Like addAction, but appends into the named group. JFace throws IllegalArgumentException if
	 * target has no such group.
	 */
	public ActionContributionItem addActionToGroup(String action, IContributionManager target, String group) {
		
		IAction a = getRegistry().getAction(action);
		ActionContributionItem aci = new ActionContributionItem(a);
		
		addItemToGroup(aci, target, group);
		
		return aci;
	}
	
	private void addItem(ContributionItem item, IContributionManager target) {
		target.add(item);
		contributedItems.add(item);
	}
	
	private void addItemToGroup(ContributionItem item, IContributionManager target, String group) {
		target.appendToGroup(group, item);
		contributedItems.add(item);
	}

	/**
	 * Adds the new-page entry and the four export entries, then enables Save As and Close; Save
	 * itself is not enabled here.
	 */
	private void populateProjectActions() {
		
		addAction(ActionRegistry2.NEW_SCREEN_ACTION, newMenu);
		
		addActionToGroup(ActionRegistry2.EXPORT_TO_PDF_ACTION, fileMenu, "extra_exporting");
		addActionToGroup(ActionRegistry2.GENERATE_HTML_ACTION, fileMenu, "extra_exporting");
		addActionToGroup(ActionRegistry2.GENERATE_PROTOTYPE_IMAGES_ACTION, fileMenu, "extra_exporting");
		addActionToGroup(ActionRegistry2.PRINT_ACTION, fileMenu, "extra_exporting");

		getRegistry().getAction(ActionRegistry2.SAVE_AS_PROTOTYPE_ACTION).setEnabled(true);
		getRegistry().getAction(ActionRegistry2.CLOSE_PROTOTYPE_ACTION).setEnabled(true);

	}
	
	
	/**
	 * The separators are added first because addActionToGroup needs their groups to exist. They
	 * are recorded as well, so dispose removes them together with the actions. Find goes at the
	 * end, after the plusEditActions group.
	 */
	private void populateEditMenu() {

		//Undo and Redo
		addItem(new Separator("undoAction"), editMenu);

		addItem(new Separator("editActions"), editMenu);
		addItem(new Separator("plusEditActions"), editMenu);

		addActionToGroup(ActionRegistry2.UNDO_ACTION, editMenu, "undoAction");
		addActionToGroup(ActionRegistry2.REDO_ACTION, editMenu, "undoAction");
		addActionToGroup(ActionRegistry2.COPY_ACTION, editMenu, "editActions");
		addActionToGroup(ActionRegistry2.CUT_ACTION, editMenu, "editActions");
		addActionToGroup(ActionRegistry2.PASTE_ACTION, editMenu, "editActions");
		addAction(ActionRegistry2.FIND_ACTION, editMenu);

	}

	/**
	 * Both separators are recorded, so dispose removes the whole view block.
	 */
	private void populateViewMenu() {
		
		addItem(new Separator("editorActions"), viewMenu);

		addAction(ActionRegistry2.TOGGLE_TOOLBAR_VISIBILITY_ACTION, viewMenu);

		addItem(new Separator("reset"), viewMenu);
		addAction(ActionRegistry2.RESET_WORKSPACE_ACTION, viewMenu);
	}

	/**
	 * No action is added to the connect group. The publish, replace and manage entries are
	 * appended after the publish separator.
	 */
	private void populatePublishMenu() {

		//Usernote
		addItem(new Separator("connect"), publishMenu);
		addItem(new Separator("publish"), publishMenu);

		addAction(ActionRegistry2.USERNOTE_PUBLISH_ACTION, publishMenu);
		addAction(ActionRegistry2.USERNOTE_REPLACE_ACTION, publishMenu);
		addAction(ActionRegistry2.USERNOTE_MANAGE_ACTION, publishMenu);
	}
	
	/**
	 * Also builds the cool bar context menu, so that menu exists only while a project is open.
	 */
	private void populateToolBars() {

		addAction(ActionRegistry2.USERNOTE_PUBLISH_ACTION, publishToolBar);
		addAction(ActionRegistry2.EXPORT_TO_PDF_ACTION, publishToolBar);
		addAction(ActionRegistry2.GENERATE_HTML_ACTION, publishToolBar);
		
		
		addAction(ActionRegistry2.COPY_ACTION, editToolBar);
		addAction(ActionRegistry2.CUT_ACTION, editToolBar);
		addAction(ActionRegistry2.PASTE_ACTION, editToolBar);
		addAction(ActionRegistry2.UNDO_ACTION, editToolBar);
		addAction(ActionRegistry2.REDO_ACTION, editToolBar);
		
		buildCoolBarMenu();
	}

	/**
	 * Looks the item up by the registered action's id, not by the key string. Dropping it from
	 * contributedItems keeps dispose from trying to remove it a second time.
	 */
	public void removeAction(String actionId, IContributionManager manager) {

		ActionContributionItem item = (ActionContributionItem) manager.find(getRegistry().getAction(actionId).getId());
		manager.remove(item);
		contributedItems.remove(item);
		
		getMainMenuBar().updateAll(true);
	}
	
	/**
	 * Does nothing when no project is open. Otherwise it reverses openProject: it disables save,
	 * save as and close, removes every recorded item, detaches and disposes the cool bar menu,
	 * drops the project actions, and leaves the edit and simulate modes.
	 */
	public void dispose() {
		if (projectModel == null) {
			return;
		}
		
		getRegistry().getAction(ActionRegistry2.SAVE_PROTOTYPE_ACTION).setEnabled(false);
		getRegistry().getAction(ActionRegistry2.SAVE_AS_PROTOTYPE_ACTION).setEnabled(false);
		getRegistry().getAction(ActionRegistry2.CLOSE_PROTOTYPE_ACTION).setEnabled(false);
		
		
		for (ContributionItem item : contributedItems) {
			// Using each item's own parent lets one pass remove entries that were spread across
			// several menus and toolbars.
			item.getParent().remove(item);
		}
		contributedItems.clear();
		
		((CoolBarManager)getCoolBar()).getControl().setMenu(null);
		// The menu is detached from the control before it is disposed, and the field is set to
		// null so later code finds no menu rather than a disposed one.
		this.coolBarMenu.dispose();
		this.coolBarMenu = null;
	
		// Must run before projectModel is set to null, because getProjectModel supplies the model
		// whose listeners are removed.
		getRegistry().disposeEditorActions(getProjectModel());
		projectModel = null;

		ModeManager.getInstance().deactivate(ActionContext.EDIT);
		ModeManager.getInstance().deactivate(ActionContext.CAN_SIMULATE);

		getMainMenuBar().updateAll(true);
		getCoolBar().update(true);

		System.gc();
	}
	
	
	/**
	 * Creates the context menu with a single lock-layout item followed by a separator; items added
	 * later by addToolbarMenuItem appear below the separator.
	 */
	private void buildCoolBarMenu() {
	    
		this.coolBarMenu = new Menu(((CoolBarManager)getCoolBar()).getControl());
	    
	    MenuItem mi = new MenuItem(coolBarMenu, SWT.NONE);
	    mi.setText(Messages.getString("UserInterfaceContributor.6"));
	    mi.addSelectionListener(new LockLayoutListener(this, mi));
	    
	    //Fin del menú
	    new MenuItem(coolBarMenu, SWT.SEPARATOR);
	    
	    ((CoolBarManager)getCoolBar()).getControl().setMenu(this.coolBarMenu);
	}
	
	
	/**
	 * Adds a check item that starts with the action's checked state, and links the two both ways:
	 * the action keeps the item, and selecting the item toggles and runs the action. Requires
	 * coolBarMenu, so a project must be open.
	 */
	public void addToolbarMenuItem(ToolBarVisibilityAction tva) {

		MenuItem mi = new MenuItem(this.coolBarMenu, SWT.CHECK);
		mi.setText(tva.getText());
		mi.setSelection(tva.isChecked());
		
		//Enlazar toggleAction con menuItem
		tva.setMenuItem(mi);
		
		//Si seleccionan la orden en la toolbar
		mi.addSelectionListener(new ToggleActionListener(this, tva));
	}
	
	
	/*******************************/
	/** Recently opened projects **/
	/*****************************/
	
	private void loadRecentFiles() {
		// Any exception is swallowed. If loading fails, the list is left empty and the menu is not
		// refreshed.
		try {
			recentFiles.clear();
			
			recentFiles = RecentFilesPersistence.loadRecentFiles();
			refreshRecentMenu();
			
		} catch (Exception ex) {
		}
	}
	
	private IContributionItem createRecentItem(String file, int num) {

		IAction action = new OpenProjectAction(getWindow(), file, false);
		
		String fileText = file.substring(file.lastIndexOf("\\") + 1);
		if (fileText.contains("@")) {
			fileText = fileText.concat("@");
		}
		action.setText(num + ". " + fileText);
		
		action.setActionDefinitionId(null);
		action.setImageDescriptor(null);
		
		action.setId(file);
		
		return new ActionContributionItem(action);
	}
	
	/**
	 * Moves a known path to the front, or inserts a new one there, then trims the list, refreshes
	 * the menu and saves. For example, with ten entries, adding a new path makes eleven, and the
	 * entry at index 10, the oldest, is dropped.
	 */
	public void addRecentFile(String file) {
		
		NamedValue found = null;
		// Matching uses exact string equality on the stored path, so the same file written with a
		// different path spelling counts as a new entry.
		for (NamedValue nvi : recentFiles) {
			if (nvi.getValue().equals(file)) {
				found = nvi;
				break;
			}
		}
		
		if (found == null) {
			recentFiles.add(0, new NamedValue(file));
		}
		else {
			recentFiles.remove(recentFiles.indexOf(found));
			recentFiles.add(0, found);
		}
		
		if (recentFiles.size() >= 11) {
			recentFiles.remove(recentFiles.get(10));
		}
		
		refreshRecentMenu();
		saveRecentFiles();
	}
	
	/**
	 * Rebuilds the submenu from recentFiles, then renumbers it. Each item is first created with
	 * the number 1. The second loop strips everything up to the first space and prefixes the
	 * item's position, so "1. plan.evc" in the third slot becomes "3. plan.evc".
	 */
	private void refreshRecentMenu() {
		recentMenu.removeAll();

		for (NamedValue nvi : recentFiles) {
			IContributionItem item = createRecentItem(nvi.getValue(), 1);
			recentMenu.add(item);
		}
		
		int index = 1;
		for (IContributionItem item : recentMenu.getItems()) {
			String text = ((ActionContributionItem)item).getAction().getText();
			
			// Remove previous count from label
			text = text.substring(text.indexOf(" ") + 1);
			text = index + ". " + text;
			
			((ActionContributionItem)item).getAction().setText(text);
			
			index += 1;
		}
		
		recentMenu.update(true);
		recentMenu.updateAll(true);
		// Also updates the file menu, because the contents of its submenu changed.
		recentMenu.getParent().update(true);
	}
	
	/**
	 * An unknown path is ignored, and neither the menu nor the saved list changes.
	 */
	public void removeRecentFile(String file) {
		NamedValue found = null;

		for (NamedValue nvi : recentFiles) {
			if (nvi.getValue().equals(file)) {
				found = nvi;
				break;
			}
		}

		if (found != null) {
			recentFiles.remove(found);
			refreshRecentMenu();
			saveRecentFiles();
		}
	}
	
	/**
	 * Save errors are swallowed, so the menu can show entries that were never persisted.
	 */
	private void saveRecentFiles() {
		try {
			RecentFilesPersistence.saveRecentFiles(recentFiles);
			
		} catch (Exception ex) {
		}
	}
	
	
	public MenuManager getFileMenu() {
		return fileMenu;
	}
	
	public MenuManager getEditMenu() {
		return editMenu;
	}
	
	public MenuManager getInsertMenu() {
		return insertMenu;
	}
	
	public MenuManager getViewMenu() {
		return viewMenu;
	}
	
	public MenuManager getTableMenu() {
		return tableMenu;
	}
	
	public MenuManager getSimulationMenu() {
		return simulationMenu;
	}
	
	public MenuManager getPublishMenu() {
		return publishMenu;
	}
	
	public MenuManager getHelpMenu() {
		return helpMenu;
	}
	
	/**
	 * Derived from the file menu's parent and cast to MenuManager, so it is only usable once
	 * buildMenuBar has added the file menu to a menu manager.
	 */
	public MenuManager getMainMenuBar() {
		return (MenuManager) fileMenu.getParent();
	}
	
	/**
	 * Reached through the static Application.workbenchActions, which must be set before any method
	 * that updates the cool bar runs.
	 */
	public ICoolBarManager getCoolBar() {
		return Application.workbenchActions.getConfigurer().getCoolBarManager();
	}
	
	public ToolBarManager getEditToolBar() {
		return editToolBar;
	}
	
	public ToolBarManager getPublishToolBar() {
		return publishToolBar;
	}
	
	/**
	 * Installs the contributor into the menu bar and cool bar only on the first registration for a
	 * key; a later registration for the same key keeps the original contributor.
	 */
	public void registerEditor(RuntimeKey runtime, EditorActionContributor eac) {
		if (! hasEditor(runtime)) {
			runtimeEditors.put(runtime, eac);
			getEditor(runtime).install(getMainMenuBar(), getCoolBar());
		}
	}
	
	public boolean hasEditor(RuntimeKey runtime) {
		return runtimeEditors.containsKey(runtime);
	}
	
	/**
	 * Removes the contributor's items before forgetting it, then refreshes both bars. An unknown
	 * key is ignored.
	 */
	public void unregisterEditor(RuntimeKey runtime) {
		if (hasEditor(runtime)) {
			getEditor(runtime).removeContributions();
			runtimeEditors.remove(runtime);
		
			getMainMenuBar().updateAll(true);
			getCoolBar().update(true);
		}
	}
	
	public EditorActionContributor getEditor(RuntimeKey runtime) {
		return runtimeEditors.get(runtime);
	}
	
	/**
	 * A nested call made during show() or the bar updates returns without effect, and the flag is
	 * reset afterwards. An unknown key is ignored.
	 */
	public void activateEditor(RuntimeKey runtime) {
		if (hasEditor(runtime) && ! updating) {
			updating = true;
			getEditor(runtime).show();
			
			getMainMenuBar().updateAll(true);
			getCoolBar().update(true);
			updating = false;
		}
	}
	
	/**
	 * Same guard as activateEditor, but it hides the contributor's items instead of showing them.
	 */
	public void deactivateEditor(RuntimeKey runtime) {
		if (hasEditor(runtime) && ! updating) {
			updating = true;
			getEditor(runtime).hide();
			
			getMainMenuBar().updateAll(true);
			getCoolBar().update(true);
			updating = false;
		}
	}
	
	private EVCProjectModel getProjectModel() {
		return projectModel;
	}
}
