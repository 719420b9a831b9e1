/*
 * Builds the editor-specific part of the application window: it registers the editor's actions,
 * adds them to the main menus, fills four cool bar toolbars and later releases what it made.
 * Actions are created once in createActions and stored in the action registry under their IDs.
 * populateMenu and populateCoolBar then only look actions up by those IDs, so createActions has to
 * run before either of them. disposeActions undoes the work of all three by the same IDs and uses
 * the menu and contribution-item fields that the populate methods set. The toolbar visibility
 * actions are also handed to the shared Application.mainActions, which outlives any one editor.
 */
package com.synezo.evc.igu.main.editor;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.actions.AlignCenterAction;
import com.synezo.evc.igu.actions.AlignLeftAction;
import com.synezo.evc.igu.actions.AlignRightAction;
import com.synezo.evc.igu.actions.BackAction;
import com.synezo.evc.igu.actions.BoldStyleAction;
import com.synezo.evc.igu.actions.BringForwardAction;
import com.synezo.evc.igu.actions.BringToFrontAction;
import com.synezo.evc.igu.actions.BulletTextAction;
import com.synezo.evc.igu.actions.CopyStyleAction;
import com.synezo.evc.igu.actions.CreateImageAction;
import com.synezo.evc.igu.actions.CreateRichTextAction;
import com.synezo.evc.igu.actions.DeleteAllAction;
import com.synezo.evc.igu.actions.DistributeHorizontallyAction;
import com.synezo.evc.igu.actions.DistributeVerticallyAction;
import com.synezo.evc.igu.actions.DuplicateAction;
import com.synezo.evc.igu.actions.ForwardAction;
import com.synezo.evc.igu.actions.FullScreenAction;
import com.synezo.evc.igu.actions.GoHomeAction;
import com.synezo.evc.igu.actions.GroupItemsAction;
import com.synezo.evc.igu.actions.GroupToggleAction;
import com.synezo.evc.igu.actions.ItalicStyleAction;
import com.synezo.evc.igu.actions.LockAction;
import com.synezo.evc.igu.actions.PreviewAction;
import com.synezo.evc.igu.actions.SendBackwardAction;
import com.synezo.evc.igu.actions.SendToBackAction;
import com.synezo.evc.igu.actions.ToggleCanvasSizeAction;
import com.synezo.evc.igu.actions.UnderlineStyleAction;
import com.synezo.evc.igu.actions.generator.SimulationAction;
import com.synezo.evc.igu.actions.tables.MergeCellsAction;
import com.synezo.evc.igu.actions.tables.NewColumnAfterAction;
import com.synezo.evc.igu.actions.tables.NewColumnBeforeAction;
import com.synezo.evc.igu.actions.tables.NewRowAfterAction;
import com.synezo.evc.igu.actions.tables.NewRowBeforeAction;
import com.synezo.evc.igu.actions.tables.NewTableColumnAction;
import com.synezo.evc.igu.actions.tables.NewTableRowAction;
import com.synezo.evc.igu.actions.tables.NewTextTableAction;
import com.synezo.evc.igu.actions.tables.SelectColumnAction;
import com.synezo.evc.igu.actions.tables.SelectRowAction;
import com.synezo.evc.igu.actions.tables.SplitHorizontallyAction;
import com.synezo.evc.igu.actions.tables.SplitVerticallyAction;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.FontNameContributionItem;
import com.synezo.evc.igu.main.FontPalette;
import com.synezo.evc.igu.main.StyleContributionItem;
import com.synezo.evc.igu.main.actions.EditorActionContributor;
import com.synezo.evc.igu.main.actions.MainWindowActions;
import com.synezo.evc.igu.main.editor.actions.CropImageAction;
import com.synezo.evc.igu.main.editor.actions.EVCSelectAllAction;
import com.synezo.evc.igu.main.editor.actions.MarqueeToolAction;
import com.synezo.evc.igu.main.editor.actions.RemoveToolAction;
import com.synezo.evc.igu.main.editor.actions.SelectToolAction;
import com.synezo.evc.igu.main.editor.actions.menu.palette.PaletteToggleAction;
import com.synezo.evc.igu.main.editor.actions.menu.toolbars.GridVisibilityAction;
import com.synezo.evc.igu.main.editor.actions.menu.toolbars.RulerVisibilityAction;
import com.synezo.evc.igu.main.editor.actions.menu.toolbars.SnapToGeometryAction;
import com.synezo.evc.igu.main.editor.actions.menu.toolbars.SnapToGridAction;
import com.synezo.evc.igu.main.editor.actions.menu.toolbars.ToolBarVisibilityAction;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.GraphicalEditorPart;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.runtimeinfo.RuntimeKey;

import java.io.File;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.draw2d.PositionConstants;
import org.eclipse.gef.KeyHandler;
import org.eclipse.gef.KeyStroke;
import org.eclipse.gef.ui.actions.AlignmentAction;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.gef.ui.actions.MatchHeightAction;
import org.eclipse.gef.ui.actions.MatchWidthAction;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.action.ToolBarManager;
import org.eclipse.swt.SWT;

/**
 * Contributes actions, menu entries and cool bar toolbars for one GraphicalEditorPart, and keeps
 * the toolbar managers and style contribution items it creates so it can wire and dispose them
 * later.
 */
public class UserInterfaceContributor extends EditorActionContributor
{
	/** The four cool bar toolbars; the name is the suffix of their 'Toolbar visibility' preference. */
	public enum UIToolBars { TOOLS, STYLE, ALIGN, ORDER }
	
	/**
	 * Loaded once per instance, when the object is constructed, for the locale
	 * SXDLocale.getCurrent() returns at that moment. ResourceBundle.getBundle throws
	 * MissingResourceException if no bundle named locale.MainWindow can be found, so construction
	 * fails in that case.
	 */
	protected ResourceBundle							localeBundle					= ResourceBundle.getBundle("locale.MainWindow", SXDLocale.getCurrent());
	
	/**
	 * IDs under which the four toolbar visibility actions are registered; createActions,
	 * populateMenu, populateCoolBar and disposeActions all use these same constants to find the
	 * actions.
	 */
	public static final String							TOOLS_TOOLBAR_ACTION_ID			= "viewToolsToolbarAction";
	public static final String							STYLE_TOOLBAR_ACTION_ID			= "viewStyleToolbarAction";
	public static final String							ALIGN_TOOLBAR_ACTION_ID			= "viewAlignToolbarAction";
	public static final String							ORDER_TOOLBAR_ACTION_ID			= "viewOrderToolbarAction";
	/**
	 * IDs given to the palette toggle actions by createPaletteAction and used to place them in the
	 * View menu.
	 */
	public static final String							WIDGETS_PALETTE_ACTION_ID		= "viewWidgetsPaletteAction";
	public static final String							MY_WIDGETS_PALETTE_ACTION_ID	= "viewMyWidgetsPaletteAction";
	public static final String							PROPERTIES_PALETTE_ACTION_ID	= "viewPropertiesPaletteAction";
	public static final String							SCREEN_PALETTE_ACTION_ID		= "viewScreenPaletteAction";
	public static final String							OUTLINE_PALETTE_ACTION_ID		= "viewOutlinePaletteAction";
	
	/**
	 * Submenu of toolbar toggles created in populateMenu; disposeActions removes it from its
	 * parent menu and sets this to null, so it is non-null only between those two calls.
	 */
	private MenuManager									toolBarActionsMenu;
	
	/**
	 * Created and added to the cool bar in populateCoolBar, and then bound to their matching
	 * visibility actions.
	 */
	private ToolBarManager								toolsToolBar;
	private ToolBarManager								styleToolBar;
	private ToolBarManager								alignToolBar;
	private ToolBarManager								orderToolBar;
	
	/**
	 * Contribution items built in populateCoolBar and disposed in disposeActions; they are null
	 * until populateCoolBar runs.
	 */
	private FontNameContributionItem					colorPalette;
	private FontPalette									fontPalette;
	private StyleContributionItem						borderStyleBar;
	private StyleContributionItem						fillStyleBar;
	private StyleContributionItem						shadowStyleBar;
	
	/**
	 * All actions are built from the editor passed here, which getEditor() returns.
	 */
	public UserInterfaceContributor(final GraphicalEditorPart editor)
	{
		super(editor);
	}
	
	/**
	 * Returns the static Application.mainActions, the same object populateCoolBar registers the
	 * toolbar visibility actions with.
	 */
	public MainWindowActions getToolBarRegistry()
	{
		return Application.mainActions;
	}
	
	/**
	 * Registers every action this contributor uses. Some actions also have their IDs added to the
	 * editor's selection actions, and some are bound to keys on the canvas. Nothing is placed in
	 * menus or toolbars here; the populate methods do that by looking up the IDs registered below.
	 */
	@Override
	public void createActions()
	{
		IAction action;
		
		// The six GEF AlignmentAction instances get their IDs from the PositionConstants value
		// passed in. populateMenu and populateCoolBar therefore find them through
		// GEFActionConstants.ALIGN_LEFT, ALIGN_RIGHT and the other ALIGN constants, not through a
		// string written here.
		action = new AlignmentAction(getEditor(), PositionConstants.LEFT);
		action.setText(Messages.getString("Actions.AlignLeft"));
		action.setDescription(Messages.getString("Actions.AlignLeft"));
		action.setImageDescriptor(EVCPlugin.getImageDescriptor("icons" + File.separator + "halign_beg.png"));
		// With no disabled image, SWT draws a greyed copy of the enabled icon when the action is
		// disabled.
		action.setDisabledImageDescriptor(null);
		getActionRegistry().registerAction(action);
		// Adding the ID to the editor's selection actions ties this action to selection changes,
		// because alignment depends on which parts are selected.
		getEditor().addSelectionAction(action.getId());
		
		action = new AlignmentAction(getEditor(), PositionConstants.RIGHT);
		action.setText(Messages.getString("Actions.AlignRight"));
		action.setDescription(Messages.getString("Actions.AlignRight"));
		action.setImageDescriptor(EVCPlugin.getImageDescriptor("icons" + File.separator + "halign_end.png"));
		action.setDisabledImageDescriptor(null);
		getActionRegistry().registerAction(action);
		getEditor().addSelectionAction(action.getId());
		
		action = new AlignmentAction(getEditor(), PositionConstants.TOP);
		action.setText(Messages.getString("Actions.AlignTop"));
		action.setDescription(Messages.getString("Actions.AlignTop"));
		action.setImageDescriptor(EVCPlugin.getImageDescriptor("icons" + File.separator + "valign_beg.png"));
		action.setDisabledImageDescriptor(null);
		getActionRegistry().registerAction(action);
		getEditor().addSelectionAction(action.getId());
		
		action = new AlignmentAction(getEditor(), PositionConstants.BOTTOM);
		action.setText(Messages.getString("Actions.AlignBottom"));
		action.setDescription(Messages.getString("Actions.AlignBottom"));
		action.setImageDescriptor(EVCPlugin.getImageDescriptor("icons" + File.separator + "valign_end.png"));
		action.setDisabledImageDescriptor(null);
		getActionRegistry().registerAction(action);
		getEditor().addSelectionAction(action.getId());
		
		action = new AlignmentAction(getEditor(), PositionConstants.CENTER);
		action.setText(Messages.getString("Actions.AlignCenter"));
		action.setDescription(Messages.getString("Actions.AlignCenter"));
		action.setImageDescriptor(EVCPlugin.getImageDescriptor("icons" + File.separator + "halign_center.png"));
		action.setDisabledImageDescriptor(null);
		getActionRegistry().registerAction(action);
		getEditor().addSelectionAction(action.getId());
		
		action = new AlignmentAction(getEditor(), PositionConstants.MIDDLE);
		action.setText(Messages.getString("Actions.AlignMiddle"));
		action.setDescription(Messages.getString("Actions.AlignMiddle"));
		action.setImageDescriptor(EVCPlugin.getImageDescriptor("icons" + File.separator + "valign_center.png"));
		action.setDisabledImageDescriptor(null);
		getActionRegistry().registerAction(action);
		getEditor().addSelectionAction(action.getId());
		
		// SeleccionToolAction
		action = new SelectToolAction(getEditor().getEditDomain(), getEditor().getModel());
		// The tool actions take the editor's edit domain rather than the editor. Like the
		// alignment actions, each tool action's ID is added to the editor's selection actions.
		getActionRegistry().registerAction(action);
		getEditor().addSelectionAction(action.getId());
		
		// Marquee Tool
		action = new MarqueeToolAction(getEditor().getEditDomain());
		getActionRegistry().registerAction(action);
		getEditor().addSelectionAction(action.getId());
		
		// RemoveToolAction
		action = new RemoveToolAction(getEditor().getEditDomain());
		getActionRegistry().registerAction(action);
		getEditor().addSelectionAction(action.getId());
		
		// Select all
		action = new EVCSelectAllAction(getEditor());
		// The actions from here to group items are only registered, not added to the selection
		// actions. The delete, duplicate and grouping actions are built on the edit part viewer
		// rather than on the editor.
		getActionRegistry().registerAction(action);
		
		// Crop image
		action = new CropImageAction(getEditor());
		getActionRegistry().registerAction(action);
		
		// Copy style
		action = new CopyStyleAction(getEditor());
		getActionRegistry().registerAction(action);
		
		// Delete all
		action = new DeleteAllAction(getEditor().getEditPartViewer());
		getActionRegistry().registerAction(action);
		
		// Duplicate
		action = new DuplicateAction(getEditor().getEditPartViewer());
		getActionRegistry().registerAction(action);
		
		// Group toggle
		action = new GroupToggleAction(getEditor().getEditPartViewer());
		getActionRegistry().registerAction(action);
		
		// Grupos
		action = new GroupItemsAction(getEditor().getEditPartViewer());
		getActionRegistry().registerAction(action);
		
		// Match width
		action = new MatchWidthAction(getEditor());
		// Text and icons are set after registerAction here. The registry holds the same action
		// object under its ID, so the menu and toolbar items made later still pick up these
		// values.
		getActionRegistry().registerAction(action);
		getEditor().addSelectionAction(action.getId());
		action.setText(Messages.getString("Actions.MatchWidth"));
		action.setDescription(Messages.getString("Actions.MatchWidth"));
		action.setImageDescriptor(EVCPlugin.getImageDescriptor("icons" + File.separator + "match-width.png"));
		action.setDisabledImageDescriptor(null);
		
		// Match height
		action = new MatchHeightAction(getEditor());
		action.setImageDescriptor(EVCPlugin.getImageDescriptor("icons" + File.separator + "match-height.png"));
		action.setDisabledImageDescriptor(null);
		getActionRegistry().registerAction(action);
		getEditor().addSelectionAction(action.getId());
		action.setText(Messages.getString("Actions.MatchHeight"));
		action.setDescription(Messages.getString("Actions.MatchHeight"));
		
		// Create image
		action = new CreateImageAction();
		getActionRegistry().registerAction(action);
		
		// Create rich text
		action = new CreateRichTextAction();
		getActionRegistry().registerAction(action);
		
		// The visibility actions are created here so that populateMenu and populateCoolBar can
		// find them by ID. Each one starts checked or unchecked from a stored preference; see
		// createToolBarAction.
		createToolBarAction(UIToolBars.TOOLS, Messages.getString("UserInterfaceContributor.2"),
				TOOLS_TOOLBAR_ACTION_ID);
		createToolBarAction(UIToolBars.STYLE, Messages.getString("UserInterfaceContributor.3"),
				STYLE_TOOLBAR_ACTION_ID);
		createToolBarAction(UIToolBars.ALIGN, Messages.getString("UserInterfaceContributor.4"),
				ALIGN_TOOLBAR_ACTION_ID);
		createToolBarAction(UIToolBars.ORDER, Messages.getString("UserInterfaceContributor.5"),
				ORDER_TOOLBAR_ACTION_ID);
		
		// Labels come from two sources: Messages for the widget, my-widget and outline palettes,
		// and localeBundle for properties and screens. A missing key in localeBundle makes
		// getString throw MissingResourceException, which aborts createActions.
		createPaletteAction("WidgetsPalette",
				Messages.getString("MyNewFlyoutPaletteComposite.1"), WIDGETS_PALETTE_ACTION_ID);
		createPaletteAction("MyWidgetsPalette",
				Messages.getString("MyNewFlyoutPaletteComposite.2"), MY_WIDGETS_PALETTE_ACTION_ID);
		createPaletteAction("PropertiesPalette",
				localeBundle.getString("prproperties"), PROPERTIES_PALETTE_ACTION_ID);
		createPaletteAction("ScreensPalette",
				localeBundle.getString("actions"), SCREEN_PALETTE_ACTION_ID);
		createPaletteAction("OutlinePalette",
				Messages.getString("TreeFlyoutPalette.OUTLINE"), OUTLINE_PALETTE_ACTION_ID);
		
		// New Table
		action = new NewTextTableAction();
		getActionRegistry().registerAction(action);
		
		// New Column
		action = new NewTableColumnAction(getEditor());
		getActionRegistry().registerAction(action);
		
		// New Row
		action = new NewTableRowAction(getEditor());
		getActionRegistry().registerAction(action);
		
		// Seleccionar columna
		action = new SelectColumnAction(getEditor());
		getActionRegistry().registerAction(action);
		
		// Nueva columna
		action = new NewColumnAfterAction(getEditor());
		getActionRegistry().registerAction(action);
		
		// Nueva columna
		action = new NewColumnBeforeAction(getEditor());
		getActionRegistry().registerAction(action);
		
		// Seleccionar fila
		action = new SelectRowAction(getEditor());
		getActionRegistry().registerAction(action);
		
		// Nueva fila
		action = new NewRowAfterAction(getEditor());
		getActionRegistry().registerAction(action);
		
		// Nueva fila
		action = new NewRowBeforeAction(getEditor());
		getActionRegistry().registerAction(action);
		
		// Split vertically
		action = new SplitVerticallyAction(getEditor());
		getActionRegistry().registerAction(action);
		
		// Split horizontally
		action = new SplitHorizontallyAction(getEditor());
		getActionRegistry().registerAction(action);
		
		// Merge cells
		action = new MergeCellsAction(getEditor());
		getActionRegistry().registerAction(action);
		
		// These four viewer actions are looked up later by GEF constants or by the "ToggleGrid..."
		// IDs: populateMenu sets their menu text and disposeActions detaches them.
		action = new RulerVisibilityAction(getEditor().getViewer());
		getActionRegistry().registerAction(action);
		
		action = new SnapToGeometryAction(getEditor().getViewer());
		getActionRegistry().registerAction(action);
		
		action = new GridVisibilityAction(getEditor().getViewer());
		getActionRegistry().registerAction(action);
		
		action = new SnapToGridAction(getEditor().getViewer());
		getActionRegistry().registerAction(action);
		
		// Casting getEditor() to LayoutEditor, here and for full screen and preview, requires the
		// editor to be a LayoutEditor. Otherwise a ClassCastException stops createActions partway
		// through.
		action = new ToggleCanvasSizeAction((LayoutEditor) getEditor());
		getActionRegistry().registerAction(action);
		
		// Toggle bold
		action = new BoldStyleAction(getEditor());
		// The bold, italic, underline, paragraph alignment and bullet actions registered from here
		// are the ones populateCoolBar puts on the style toolbar and disposeActions releases.
		getActionRegistry().registerAction(action);
		
		// Toggle italic
		action = new ItalicStyleAction(getEditor());
		getActionRegistry().registerAction(action);
		
		// Toggle underline
		action = new UnderlineStyleAction(getEditor());
		getActionRegistry().registerAction(action);
		
		// Align left
		action = new AlignLeftAction(getEditor());
		getActionRegistry().registerAction(action);
		
		// Align center
		action = new AlignCenterAction(getEditor());
		getActionRegistry().registerAction(action);
		
		// Align right
		action = new AlignRightAction(getEditor());
		getActionRegistry().registerAction(action);
		
		// Bullet point
		action = new BulletTextAction(getEditor());
		getActionRegistry().registerAction(action);
		
		// Distribute vertically
		action = new DistributeVerticallyAction(getEditor());
		// Per the casts in disposeActions, the two distribute actions are the ones looked up as
		// "...actions.fc" and "...actions.ec" at the end of the align toolbar.
		getActionRegistry().registerAction(action);
		
		// Distribute horizontally
		action = new DistributeHorizontallyAction(getEditor());
		getActionRegistry().registerAction(action);
		
		// Traer al frente
		action = new BringToFrontAction(getEditor());
		// The four ordering actions appear in three places: the order toolbar, the Order submenu,
		// and the canvas arrow-key bindings below.
		getActionRegistry().registerAction(action);
		
		// Enviar al fondo
		action = new SendToBackAction(getEditor());
		getActionRegistry().registerAction(action);
		
		// Traer una al frente
		action = new BringForwardAction(getEditor());
		getActionRegistry().registerAction(action);
		
		// Enviar una al fondo
		action = new SendBackwardAction(getEditor());
		getActionRegistry().registerAction(action);
		
		action = new LockAction(getEditor());
		// disposeActions casts the action found under "com.synezo.evc.igu.actions.mb" to
		// LockAction, so that is the ID this action is looked up by. The Ctrl+K bindings below use
		// the same ID.
		getActionRegistry().registerAction(action);
		
		action = new FullScreenAction((LayoutEditor) getEditor());
		getActionRegistry().registerAction(action);
		
		action = new GoHomeAction();
		// The home, back and forward actions take no editor argument.
		getActionRegistry().registerAction(action);
		
		action = new BackAction();
		getActionRegistry().registerAction(action);
		
		action = new ForwardAction();
		getActionRegistry().registerAction(action);
		
		action = new PreviewAction((LayoutEditor) getEditor());
		getActionRegistry().registerAction(action);
		
		action = new SimulationAction(getEditor().getModel());
		getActionRegistry().registerAction(action);
		// key bindings (F5, F11, ...) of the simulation actions while the editor is active
		for (String id : new String[] {FullScreenAction.FULL_SCREEN_ID, GoHomeAction.goHomeId, BackAction.backId,
				ForwardAction.forwardId, PreviewAction.ID, SimulationAction.ACTION_ID}) {
			// Each of these actions is registered with the editor site's key binding service, so
			// its key binding works while this editor is active.
			getEditor().getSite().getKeyBindingService().registerAction(getAction2(id));
		}
		// the shortcuts the order tooltips name, on the canvas
		KeyHandler keys = getEditor().getViewer().getKeyHandler();
		// SWT.MOD1 is Ctrl on Windows and Linux and Command on macOS; SWT.MOD2 is Shift. So
		// Ctrl+Shift+Up moves the selection to the front and Ctrl+Up moves it one step forward,
		// and the same pattern with Down sends it back.
		keys.put(KeyStroke.getPressed(SWT.ARROW_UP, SWT.MOD1 | SWT.MOD2), getAction2("com.synezo.evc.igu.actions.BringToFrontAction"));
		keys.put(KeyStroke.getPressed(SWT.ARROW_DOWN, SWT.MOD1 | SWT.MOD2), getAction2("com.synezo.evc.igu.actions.SendToBackAction"));
		keys.put(KeyStroke.getPressed(SWT.ARROW_UP, SWT.MOD1), getAction2("com.synezo.evc.igu.actions.BringForwardAction"));
		keys.put(KeyStroke.getPressed(SWT.ARROW_DOWN, SWT.MOD1), getAction2("com.synezo.evc.igu.actions.SendBackwardAction"));
		// and the lock keys its tooltip names: each clicks the Lock button when it would lock (Ctrl+K) or unlock (Ctrl+Shift+K)
		final IAction lock = getAction2("com.synezo.evc.igu.actions.mb");
		// One binding per state. For locked = false the key is Ctrl+K, and it fires only while the
		// lock action is unchecked; it sets the action checked and runs it. For locked = true the
		// key is Ctrl+Shift+K, and it fires only while the action is checked; it sets it unchecked
		// and runs it. Pressing Ctrl+K on parts that are already locked therefore does nothing.
		for (final boolean locked : new boolean[] {false, true}) {
			// The stroke uses character 11 because SWT reports that control character for Ctrl+K,
			// and a GEF KeyStroke matches on character, key code and modifiers together.
			keys.put(KeyStroke.getPressed((char) 11, 'k', locked ? SWT.MOD1 | SWT.MOD2 : SWT.MOD1), new Action() {
				public void run() {
					// GEF runs an action from the key handler only if it is enabled. This wrapper
					// action is always enabled, so it checks the lock action's enabled state
					// itself.
					if (lock.isEnabled() && lock.isChecked() == locked) {
						// The checked state is flipped before run, in the same order a toolbar
						// toggle button uses when clicked, so run sees the new state.
						lock.setChecked(!locked);
						lock.run();
					}
				}
			});
		}
	}
	
	/**
	 * Places the registered actions into the main menus, which are found by the paths insert,
	 * edit, view, table and simulation. findMenuUsingPath returns null for a path that does not
	 * exist, and the calls below on that null menu would throw. The main menu must therefore
	 * already contain these menus, and createActions must already have registered every ID used
	 * here.
	 */
	@Override
	protected void populateMenu()
	{
		IMenuManager insertMenu = getMenuManager().findMenuUsingPath("insert");
		IMenuManager editMenu = getMenuManager().findMenuUsingPath("edit");
		IMenuManager viewMenu = getMenuManager().findMenuUsingPath("view");
		IMenuManager tableMenu = getMenuManager().findMenuUsingPath("table");
		IMenuManager simulationMenu = getMenuManager().findMenuUsingPath("simulation");
		
		// Add rich text
		addAction("com.synezo.evc.igu.actions.cc", insertMenu);
		
		// Add image
		addAction("com.synezo.evc.igu.actions.bc", insertMenu);
		
		// Submenu for toolbars
		toolBarActionsMenu = new MenuManager(Messages.getString("UserInterfaceContributor.1"), "toolBarActions");
		// The submenu is stored in a field so that disposeActions can later remove it from the
		// View menu.
		viewMenu.appendToGroup("editorActions", toolBarActionsMenu);
		
		addAction(TOOLS_TOOLBAR_ACTION_ID, toolBarActionsMenu);
		addAction(STYLE_TOOLBAR_ACTION_ID, toolBarActionsMenu);
		addAction(ALIGN_TOOLBAR_ACTION_ID, toolBarActionsMenu);
		addAction(ORDER_TOOLBAR_ACTION_ID, toolBarActionsMenu);
		
		// Everything from here to the palette toggles goes into the View menu's editorActions
		// group, in the order of these calls.
		addItemToGroup(new Separator(), viewMenu, "editorActions");
		
		// Show ruler
		addActionToGroup(GEFActionConstants.TOGGLE_RULER_VISIBILITY, viewMenu, "editorActions");
		// The menu text is set after the item is added. JFace items follow changes to their
		// action's properties, so the item shows this label.
		getAction2(GEFActionConstants.TOGGLE_RULER_VISIBILITY).setText(
				Messages.getString("Actions.ToggleRulerVisibility"));
		
		// Grid visibility
		addActionToGroup("com.synezo.evc.igu.actions.ToggleGridVisibilityAction", viewMenu, "editorActions");
		getAction2("com.synezo.evc.igu.actions.ToggleGridVisibilityAction").setText(
				Messages.getString("Actions.ToggleGridVisibility"));
		
		// Grid
		addActionToGroup("com.synezo.evc.igu.actions.ToggleGridEnabledAction", viewMenu, "editorActions");
		getAction2("com.synezo.evc.igu.actions.ToggleGridEnabledAction").setText(
				Messages.getString("Preferences.SnapToGrid"));
		
		// Snap to geometry
		addActionToGroup(GEFActionConstants.TOGGLE_SNAP_TO_GEOMETRY, viewMenu, "editorActions");
		getAction2(GEFActionConstants.TOGGLE_SNAP_TO_GEOMETRY).setText(Messages.getString("Actions.SnapToGeometry"));
		
		// Toggle canvas size
		addActionToGroup(
				"com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies.toggleCanvasSizeVisibility",
				viewMenu, "editorActions");
		getAction2("com.synezo.evc.igu.gef.generalUtilities.navigationTool.EditPolicies.toggleCanvasSizeVisibility")
				.setText(Messages.getString("ToggleCanvasSize_Label.1"));
		
		addItemToGroup(new Separator(), viewMenu, "editorActions");
		
		// The menu order of the palettes follows these calls, not the order in which createActions
		// created them.
		addActionToGroup(MY_WIDGETS_PALETTE_ACTION_ID, viewMenu, "editorActions");
		addActionToGroup(WIDGETS_PALETTE_ACTION_ID, viewMenu, "editorActions");
		addActionToGroup(PROPERTIES_PALETTE_ACTION_ID, viewMenu, "editorActions");
		addActionToGroup(SCREEN_PALETTE_ACTION_ID, viewMenu, "editorActions");
		addActionToGroup(OUTLINE_PALETTE_ACTION_ID, viewMenu, "editorActions");
		
		// Delete all, duplicate and the "...editor.actions.e" action go into the editActions
		// group. The separator and the other entries below are added to the edit menu itself.
		addActionToGroup("com.synezo.evc.igu.actions.deleteAll", editMenu, "editActions");
		addActionToGroup(DuplicateAction.ID, editMenu, "editActions");
		addActionToGroup("com.synezo.evc.igu.main.editor.actions.e", editMenu, "editActions");
		addItem(new Separator(), editMenu);
		
		addAction("com.synezo.evc.igu.main.editor.actions.p", editMenu);
		
		addItem(new Separator(), editMenu);
		// Order Menu
		MenuManager orderMenu = new MenuManager("Order", "order");
		editMenu.add(orderMenu);
		
		addAction("com.synezo.evc.igu.actions.BringToFrontAction", orderMenu);
		addAction("com.synezo.evc.igu.actions.SendToBackAction", orderMenu);
		addAction("com.synezo.evc.igu.actions.BringForwardAction", orderMenu);
		addAction("com.synezo.evc.igu.actions.SendBackwardAction", orderMenu);
		
		// Align menu
		MenuManager alignMenu = new MenuManager("Align", "align");
		editMenu.add(alignMenu);
		
		addAction(GEFActionConstants.ALIGN_LEFT, alignMenu);
		addAction(GEFActionConstants.ALIGN_CENTER, alignMenu);
		addAction(GEFActionConstants.ALIGN_RIGHT, alignMenu);
		addAction(GEFActionConstants.ALIGN_TOP, alignMenu);
		addAction(GEFActionConstants.ALIGN_MIDDLE, alignMenu);
		addAction(GEFActionConstants.ALIGN_BOTTOM, alignMenu);
		// The separator divides the six alignment commands from the two size-matching commands.
		addItem(new Separator(), alignMenu);
		addAction(GEFActionConstants.MATCH_WIDTH, alignMenu);
		addAction(GEFActionConstants.MATCH_HEIGHT, alignMenu);
		// Group Menu
		MenuManager groupMenu = new MenuManager("Group", "group");
		editMenu.add(groupMenu);
		
		addAction("com.synezo.evc.igu.actions.mc", groupMenu);
		addAction("com.synezo.evc.igu.actions.nc", groupMenu);
		// This separator is added to the edit menu, after the Group submenu, not to the Group
		// submenu itself.
		addItem(new Separator(), editMenu);
		
		// Separators split the table menu into five blocks: new table; new column and row; column
		// commands; row commands; split and merge.
		addAction("com.synezo.evc.igu.actions.NewTextTableAction", tableMenu);
		addItem(new Separator(), tableMenu);
		addAction("com.synezo.evc.igu.actions.NewTableColumnAction", tableMenu);
		addAction("com.synezo.evc.igu.actions.NewTableRowAction", tableMenu);
		addItem(new Separator(), tableMenu);
		addAction("com.synezo.evc.igu.actions.SelectColumnAction", tableMenu);
		addAction("com.synezo.evc.igu.actions.NewColumnAfterAction", tableMenu);
		addAction("com.synezo.evc.igu.actions.NewColumnBeforeAction", tableMenu);
		addItem(new Separator(), tableMenu);
		addAction("com.synezo.evc.igu.actions.SelectRowAction", tableMenu);
		addAction("com.synezo.evc.igu.actions.NewRowAfterAction", tableMenu);
		addAction("com.synezo.evc.igu.actions.NewRowBeforeAction", tableMenu);
		addItem(new Separator(), tableMenu);
		addAction("com.synezo.evc.igu.actions.SplitVerticallyAction", tableMenu);
		addAction("com.synezo.evc.igu.actions.SplitHorizontallyAction", tableMenu);
		addAction("com.synezo.evc.igu.actions.MergeCellsAction", tableMenu);
		
		addAction("com.synezo.evc.igu.actions.generator.e", simulationMenu);
	}
	
	/**
	 * Builds four flat toolbars, adds them to the cool bar, fills them with actions found by ID,
	 * and binds each to its visibility action. It depends on createActions having run. The fields
	 * it sets are used later by disposeActions.
	 */
	@Override
	protected void populateCoolBar()
	{
		// Create the toolBars
		toolsToolBar = new ToolBarManager(SWT.FLAT);
		styleToolBar = new ToolBarManager(SWT.FLAT);
		alignToolBar = new ToolBarManager(SWT.FLAT);
		orderToolBar = new ToolBarManager(SWT.FLAT);
		
		// Populate the coolBar.
		getCoolBarManager().add(toolsToolBar);
		// The cool bar order of the toolbars is tools, style, align, order, following these add
		// calls.
		getCoolBarManager().add(styleToolBar);
		getCoolBarManager().add(alignToolBar);
		getCoolBarManager().add(orderToolBar);
		
		// Per the cast in disposeActions, "...editor.actions.p" is the crop image action, which
		// also appears in the Edit menu.
		toolsToolBar.add(getAction2("com.synezo.evc.igu.main.editor.actions.n"));
		toolsToolBar.add(getAction2("com.synezo.evc.igu.main.editor.actions.MarqueeToolAction"));
		toolsToolBar.add(getAction2("com.synezo.evc.igu.main.editor.actions.k"));
		toolsToolBar.add(getAction2("com.synezo.evc.igu.main.editor.actions.p"));
		toolsToolBar.add(getAction2("com.synezo.evc.igu.actions.CopyStyle"));
		
		// Each contribution item is given the editor's workbench page and graphical viewer before
		// it is added to the style toolbar.
		colorPalette = new FontNameContributionItem(getEditor().getEditorSite().getPage());
		colorPalette.setViewer(getEditor().getViewer());
		addItem(colorPalette, styleToolBar);
		
		// Font color
		fontPalette = new FontPalette(getEditor().getEditorSite().getPage());
		fontPalette.setViewer(getEditor().getViewer());
		addItem(fontPalette, styleToolBar);
		
		styleToolBar.add(getAction2("com.synezo.evc.igu.actions.StyleBold"));
		styleToolBar.add(getAction2("com.synezo.evc.igu.actions.StyleItalic"));
		styleToolBar.add(getAction2("com.synezo.evc.igu.actions.StyleUnderline"));
		styleToolBar.add(getAction2("com.synezo.evc.igu.actions.ob"));
		styleToolBar.add(getAction2("com.synezo.evc.igu.actions.nb"));
		styleToolBar.add(getAction2("com.synezo.evc.igu.actions.pb"));
		styleToolBar.add(getAction2("com.synezo.evc.igu.actions.lb"));
		
		// The three style items come from different factories: the font color item goes into
		// borderStyleBar, the fill color item into fillStyleBar and the line color item into
		// shadowStyleBar.
		borderStyleBar = StyleContributionItem.createFontColorItem(getEditor().getEditorSite().getPage());
		borderStyleBar.setViewer(getEditor().getViewer());
		addItem(borderStyleBar, styleToolBar);
		
		fillStyleBar = StyleContributionItem.createFillColorItem(getEditor().getEditorSite().getPage());
		fillStyleBar.setViewer(getEditor().getViewer());
		addItem(fillStyleBar, styleToolBar);
		
		shadowStyleBar = StyleContributionItem.createLineColorItem(getEditor().getEditorSite().getPage());
		shadowStyleBar.setViewer(getEditor().getViewer());
		addItem(shadowStyleBar, styleToolBar);
		
		// Separators split the align toolbar into four groups: horizontal alignment, vertical
		// alignment, size matching and the two distribute actions. Match height comes before match
		// width here, the reverse of the Align menu.
		alignToolBar.add(getAction2(GEFActionConstants.ALIGN_LEFT));
		alignToolBar.add(getAction2(GEFActionConstants.ALIGN_CENTER));
		alignToolBar.add(getAction2(GEFActionConstants.ALIGN_RIGHT));
		alignToolBar.add(new Separator());
		alignToolBar.add(getAction2(GEFActionConstants.ALIGN_TOP));
		alignToolBar.add(getAction2(GEFActionConstants.ALIGN_MIDDLE));
		alignToolBar.add(getAction2(GEFActionConstants.ALIGN_BOTTOM));
		alignToolBar.add(new Separator());
		alignToolBar.add(getAction2(GEFActionConstants.MATCH_HEIGHT));
		alignToolBar.add(getAction2(GEFActionConstants.MATCH_WIDTH));
		alignToolBar.add(new Separator());
		alignToolBar.add(getAction2("com.synezo.evc.igu.actions.fc"));
		alignToolBar.add(getAction2("com.synezo.evc.igu.actions.ec"));
		
		orderToolBar.add(getAction2("com.synezo.evc.igu.actions.BringToFrontAction"));
		orderToolBar.add(getAction2("com.synezo.evc.igu.actions.SendToBackAction"));
		orderToolBar.add(getAction2("com.synezo.evc.igu.actions.BringForwardAction"));
		orderToolBar.add(getAction2("com.synezo.evc.igu.actions.SendBackwardAction"));
		orderToolBar.add(new Separator());
		// The lock action comes last on the order toolbar. It is the same action object that the
		// Ctrl+K bindings in createActions toggle.
		orderToolBar.add(getAction2("com.synezo.evc.igu.actions.mb"));
		
		((ToolBarVisibilityAction) getAction2(TOOLS_TOOLBAR_ACTION_ID)).setToolBarManager(toolsToolBar);
		((ToolBarVisibilityAction) getAction2(STYLE_TOOLBAR_ACTION_ID)).setToolBarManager(styleToolBar);
		((ToolBarVisibilityAction) getAction2(ALIGN_TOOLBAR_ACTION_ID)).setToolBarManager(alignToolBar);
		((ToolBarVisibilityAction) getAction2(ORDER_TOOLBAR_ACTION_ID)).setToolBarManager(orderToolBar);
		
		// After each visibility action is bound to its toolbar manager just above, it is also
		// handed to the shared Application.mainActions. That object outlives this contributor.
		Application.mainActions.addToolbarMenuItem((ToolBarVisibilityAction) getAction2(TOOLS_TOOLBAR_ACTION_ID));
		Application.mainActions
				.addToolbarMenuItem((ToolBarVisibilityAction) getAction2(STYLE_TOOLBAR_ACTION_ID));
		Application.mainActions.addToolbarMenuItem((ToolBarVisibilityAction) getAction2(ALIGN_TOOLBAR_ACTION_ID));
		Application.mainActions
				.addToolbarMenuItem((ToolBarVisibilityAction) getAction2(ORDER_TOOLBAR_ACTION_ID));
	}
	
	/**
	 * The palette toggle receives the LayoutEditor stored in RuntimeInfo under USER_INTERFACE, not
	 * this contributor's editor. That value must be a LayoutEditor or the cast throws. Callers
	 * here ignore the returned action; it is reached by ID through the registry.
	 */
	private Action createPaletteAction(final String paletteName, final String text, final String id)
	{
		Action action = new PaletteToggleAction(paletteName, (LayoutEditor) RuntimeInfo.get(RuntimeKey.USER_INTERFACE));
		
		action.setText(text);
		action.setId(id);
		getActionRegistry().registerAction(action);
		
		return action;
	}
	
	/**
	 * The initial checked state comes from the preference "Toolbar visibility" plus the enum name
	 * with no space. For example, STYLE reads "Toolbar visibilitySTYLE". An Eclipse preference
	 * store returns false for a boolean key that has neither a value nor a default, so such a
	 * toolbar action starts unchecked.
	 */
	private ToolBarVisibilityAction createToolBarAction(final UIToolBars bars, final String text, final String id)
	{
		ToolBarVisibilityAction action;
		
		action = new ToolBarVisibilityAction(text, bars);
		action.setChecked(EVCPlugin.getDefault().getPreferenceStore().getBoolean("Toolbar visibility" + bars.name()));
		action.setId(id);
		getActionRegistry().registerAction(action);
		
		return action;
	}
	
	/**
	 * Releases what createActions and the two populate methods made. Each action is looked up by
	 * the same ID it was registered or placed under and cast to its concrete class, and then
	 * either dispose or detach is called on it. populateMenu and populateCoolBar must both have
	 * run before this method.
	 */
	@Override
	public void disposeActions()
	{
		// The parent is the View menu that populateMenu appended the submenu to. If populateMenu
		// never ran, the field is null and this line throws.
		toolBarActionsMenu.getParent().remove(toolBarActionsMenu);
		toolBarActionsMenu = null;
		
		// Style bar
		((BoldStyleAction) getAction2("com.synezo.evc.igu.actions.StyleBold")).dispose();
		((ItalicStyleAction) getAction2("com.synezo.evc.igu.actions.StyleItalic")).detach();
		((UnderlineStyleAction) getAction2("com.synezo.evc.igu.actions.StyleUnderline")).detach();
		((AlignLeftAction) getAction2("com.synezo.evc.igu.actions.ob")).dispose();
		((AlignCenterAction) getAction2("com.synezo.evc.igu.actions.nb")).dispose();
		((AlignRightAction) getAction2("com.synezo.evc.igu.actions.pb")).dispose();
		((BulletTextAction) getAction2("com.synezo.evc.igu.actions.lb")).dispose();
		((CopyStyleAction) getAction2("com.synezo.evc.igu.actions.CopyStyle")).detach();
		((CropImageAction) getAction2("com.synezo.evc.igu.main.editor.actions.p")).detach();
		
		// Order bar
		((BringToFrontAction) getAction2("com.synezo.evc.igu.actions.BringToFrontAction")).dispose();
		((SendToBackAction) getAction2("com.synezo.evc.igu.actions.SendToBackAction")).dispose();
		((BringForwardAction) getAction2("com.synezo.evc.igu.actions.BringForwardAction")).dispose();
		((SendBackwardAction) getAction2("com.synezo.evc.igu.actions.SendBackwardAction")).dispose();
		((LockAction) getAction2("com.synezo.evc.igu.actions.mb")).dispose();
		
		// Align bar
		((DistributeVerticallyAction) getAction2("com.synezo.evc.igu.actions.fc")).dispose();
		((DistributeHorizontallyAction) getAction2("com.synezo.evc.igu.actions.ec")).dispose();
		
		// Tables
		((NewTableColumnAction) getAction2("com.synezo.evc.igu.actions.NewTableColumnAction")).dispose();
		((NewTableRowAction) getAction2("com.synezo.evc.igu.actions.NewTableRowAction")).dispose();
		((NewColumnAfterAction) getAction2("com.synezo.evc.igu.actions.NewColumnAfterAction")).dispose();
		((NewColumnBeforeAction) getAction2("com.synezo.evc.igu.actions.NewColumnBeforeAction")).dispose();
		((NewRowAfterAction) getAction2("com.synezo.evc.igu.actions.NewRowAfterAction")).dispose();
		((NewRowBeforeAction) getAction2("com.synezo.evc.igu.actions.NewRowBeforeAction")).dispose();
		((SelectColumnAction) getAction2("com.synezo.evc.igu.actions.SelectColumnAction")).dispose();
		((SelectRowAction) getAction2("com.synezo.evc.igu.actions.SelectRowAction")).dispose();
		((SplitHorizontallyAction) getAction2("com.synezo.evc.igu.actions.SplitHorizontallyAction")).dispose();
		((SplitVerticallyAction) getAction2("com.synezo.evc.igu.actions.SplitVerticallyAction")).dispose();
		((MergeCellsAction) getAction2("com.synezo.evc.igu.actions.MergeCellsAction")).dispose();
		
		((GridVisibilityAction) getAction2("com.synezo.evc.igu.actions.ToggleGridVisibilityAction")).detach();
		((SnapToGridAction) getAction2("com.synezo.evc.igu.actions.ToggleGridEnabledAction")).detach();
		((SnapToGeometryAction) getAction2(GEFActionConstants.TOGGLE_SNAP_TO_GEOMETRY)).detach();
		((RulerVisibilityAction) getAction2(GEFActionConstants.TOGGLE_RULER_VISIBILITY)).detach();
		
		// These five contribution items were created in populateCoolBar and are disposed here.
		colorPalette.dispose();
		fontPalette.dispose();
		borderStyleBar.dispose();
		fillStyleBar.dispose();
		shadowStyleBar.dispose();
	}
}
