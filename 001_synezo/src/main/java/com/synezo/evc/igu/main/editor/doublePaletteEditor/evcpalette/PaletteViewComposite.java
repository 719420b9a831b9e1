/*
 * Builds the site outline palette panel: a toolbar of page, folder, move, collapse and view
 * actions above a one-pixel separator and a SwitchableComposite that stacks the outline and
 * captures panels. initLayout creates the toolbar, fills it through configureToolBar and then
 * creates the content panel. setViewers must supply both viewers before refreshView or
 * getActiveViewer are used. The viewMode field decides which panel is shown, which viewer is
 * active and whether the tree actions are enabled. Page creation commands are handed to the
 * application's edit domain, and the static accessors let the package's toolbar listeners read and
 * change the private mode flag and toolbar items.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.commands.CreationOperationCommand;
import com.synezo.evc.igu.gef.generalUtilities.commands.FilledOperationCommand;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette.FolderEditPart;
import com.synezo.evc.igu.main.editor.outline.OutlineTreeViewer;
import com.synezo.evc.model.actions.folders.AbstractFolder;
import com.synezo.evc.model.projects.EVCProjectModel;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;
import com.swtdesigner.ResourceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * This class holds the elements used for the actions (New page, New folder...) on the site outline palette  
 * @see Composite
 */
public class PaletteViewComposite extends PaletteToolBarComposite {

    /** Main window texts */
    protected static final ResourceBundle mainWindowBundle = ResourceBundle.getBundle("locale.MainWindow", SXDLocale.getCurrent());

    /** Operation texts */
    protected static final ResourceBundle operationsBundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());

    /**
     * Looked up once when the class is initialized, so it holds whichever workbench window was
     * active at that moment rather than the current one.
     */
    static final IWorkbenchWindow activeWorkbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();

    /** The icon for the drop action */
    protected static final ImageDescriptor paletteDropIcon = EVCPlugin.getImageDescriptor("icons"
            + File.separator + "EvcPalette icons" + File.separator + "paletteDrop.gif");

    /** The icon for the screenshots action **/
    protected static final ImageDescriptor screenshotsIcon = EVCPlugin.getImageDescriptor("icons"
            + File.separator + "EvcPalette icons" + File.separator + "screenshots.gif");

    /** The icon for the screens list action **/
    protected static final ImageDescriptor screensListIcon = EVCPlugin.getImageDescriptor("icons" + File.separator + "EvcPalette icons" + File.separator + "screens_list.png");

    /** The package name */
    protected final String packageName = "com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette";

    /**
     * Kept in a field so setActionsEnabled can toggle the folder action directly.
     */
    private ToolItem newFolderItem;

    /**
     * Read by setActionsEnabled and handed to listeners through getCollapseScreensItem.
     */
    private ToolItem collapseScreensItem;

    /**
     * The view toggle; setActionsEnabled always re-enables it, so the user can switch back from
     * either mode.
     */
    private ToolItem changeViewItem;

    /**
     * Flag shared with the toolbar listeners through isModeSwitching and setModeSwitching; nothing
     * else in this class reads it.
     */
    private boolean modeSwitching  = false;

    /**
     * The toolbar built in initLayout; setActionsEnabled indexes into its items, so it is null
     * until initLayout has run.
     */
    private ToolBar toolBar2;

    /** Stack composite for several outline panel **/
    protected SwitchableComposite contentPanel;

    /** The outline viewer **/
    protected OutlineTreeViewer outlineViewer;

    /** The captures viewer **/
    protected ScreensViewer capturesViewer;

    /** Current view mode of the palette */
    protected com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.PaletteKind viewMode = com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.PaletteKind.TREE;


    /**
     * PaletteViewComposite constructor.
     * @param parent the parent Composite.
     * @param style the style
     * @param model the Model.
     */
    public PaletteViewComposite(Composite parent, int style, EVCProjectModel model) {
        super(parent, style, model);
        // Sets the inherited projectModel field after the superclass constructor has finished.
        this.projectModel = model;
    }

    /**
     * Sets the viewers shown by the palette.
     * @param screensViewer the captures viewer
     * @param treeViewer the outline viewer
     */
    public void setViewers(ScreensViewer screensViewer, OutlineTreeViewer treeViewer) {
        // Both viewers stay null until this is called, and refreshView and getActiveViewer rely on
        // them, so it must be called before the view is refreshed or switched.
        this.capturesViewer = screensViewer;
        outlineViewer = treeViewer;
    }

    /** @return Returns the stack composite holding the outline panels */
    public SwitchableComposite getContentPanel() {
        // Null until initLayout has created the panel.
        return contentPanel;
    }

    /**
     * Shows the Info Dialog
     */
    protected void showPaletteInfo() {
        // Modal information box whose title and text come from the main window bundle; open blocks
        // until the user dismisses it.
        MessageBox messageBox = new MessageBox(getShell(), SWT.ICON_INFORMATION | SWT.OK);
        messageBox.setText(mainWindowBundle.getString("infoPaletteActionToolTip"));
        messageBox.setMessage(mainWindowBundle.getString("infoPaletteActionDescription"));
        messageBox.open();

    }


    @Override
    protected void initLayout() {
        // A default GridLayout has one column, so the toolbar, separator and content panel stack
        // vertically in the order they are created below, and zero margins and spacing let them
        // touch.
        GridLayout windowLayout = new GridLayout();
        windowLayout.marginHeight = 0;
        windowLayout.marginWidth = 0;
        windowLayout.verticalSpacing = 0;
        windowLayout.horizontalSpacing = 0;
        setLayout(windowLayout);
        setBackground(ColorPalette.VIEW_BACKGROUND);

        // Must run before configureToolBar and before any call to setActionsEnabled, which reads
        // toolBar2.
        toolBar2 = createToolBar();
        toolBar2.setBackground(ColorPalette.BACKGROUND_COLOR);

        configureToolBar(toolBar2);

        /*
         * Horizontal Separator
         */
        Composite horizontalSeparator = new Composite(this, SWT.NONE);
        // Fills the row horizontally without grabbing extra height; with heightHint 1 the
        // composite shows as a one-pixel line in the separator colour.
        GridData ToolBarSeparatorLayout = new GridData(GridData.FILL, 1, true, false);
        ToolBarSeparatorLayout.heightHint = 1;
        horizontalSeparator.setLayoutData(ToolBarSeparatorLayout);
        horizontalSeparator.setBackground(ColorPalette.SEPARATOR);

        /*
         * Content panel
         */
        contentPanel = new SwitchableComposite(this, SWT.NONE);
        // Takes all remaining space in both directions. refreshView shows panels by the TREE and
        // CAPTURES names, so panels must be registered under those names or showPanel leaves the
        // display unchanged.
        contentPanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    }

    /**
     * it's responsible to execute a command that create a new page at the end of a folder
     */
    protected void executeCreationCommand(Operation operation) {

        // The command is handed to the shared Application.editDomain to run rather than executed
        // here.
        CreationOperationCommand cmd = new CreationOperationCommand(operation);
        Application.editDomain.execute(cmd);
    }

    /**
     * it's responsible to execute a command that create a new page into a folder with sorted pages
     */
    protected void executeFilledCommand(Operation operation) {

        // The filled command receives a new empty list as its second argument.
        FilledOperationCommand cmd = new FilledOperationCommand(operation, new ArrayList<>());
        Application.editDomain.execute(cmd);
    }

    /**
     * Returns null when there is no outline viewer or nothing is selected; otherwise it uses only
     * the first selected part and ignores the rest. That part is cast to FolderEditPart and its
     * model to AbstractFolder, so this is meant for selections whose first part is a folder.
     */
    protected AbstractFolder getSelectedFolder() {
        AbstractFolder folder = null;
        if (outlineViewer == null || outlineViewer.getSelectedEditParts().isEmpty()) {
            return folder;
        } else if (outlineViewer.getSelectedEditParts().get(0) != null) {
            folder = (AbstractFolder) ((FolderEditPart) outlineViewer.getSelectedEditParts().get(0))
            .getModel();
        }
        return folder;
    }

    /**
     * configureToolBar: create the toolItems per each action
     */
    @Override
    protected void configureToolBar(ToolBar toolBar) {
        // Item order matters: setActionsEnabled addresses items by index, so adding, removing or
        // reordering items here shifts which ones it toggles.
        ToolItem newPage = new ToolItem(toolBar, SWT.PUSH);
        Image image = ResourceManager.getImage(EVCPlugin.getImageDescriptor("icons"
                + File.separator + "Actions images" + File.separator
                + "plus.png"));
        newPage.setImage(image);
        newPage.setToolTipText(operationsBundle.getString("newPage"));
        newPage.addSelectionListener(new NewPageSelectionListener(this));

        newFolderItem = new ToolItem(toolBar, SWT.PUSH);
        newFolderItem.addSelectionListener(new NewFolderSelectionListener(this));
        image = ResourceManager.getImage(EVCPlugin.getImageDescriptor("icons"
                + File.separator + "folder-plus.png"));
        newFolderItem.setImage(image);
        newFolderItem.setToolTipText(operationsBundle.getString("newFolder"));

        //separator
        new ToolItem(toolBar, SWT.SEPARATOR);

        //Up Button
        ToolItem up = new ToolItem(toolBar, SWT.PUSH);
        up.setToolTipText(Messages.getString("ActionToolCompo.2")); 
        image = ResourceManager.getImage(EVCPlugin.getImageDescriptor("icons" + File.separator
                        + "EvcPalette icons" + File.separator + "up_arrow.png"));
        up.setImage(image);	
        up.addSelectionListener(new MoveFolderUpListener(this));
        //down
        ToolItem down = new ToolItem(toolBar, SWT.PUSH);
        down.setToolTipText(Messages.getString("ActionToolCompo.3")); 

        image = ResourceManager.getImage(EVCPlugin.getImageDescriptor("icons" + File.separator
                        + "EvcPalette icons" + File.separator + "down_arrow.png"));
        down.setImage(image);	
        down.addSelectionListener(new MoveFolderDownListener(this));
        //right
        ToolItem right = new ToolItem(toolBar, SWT.PUSH);
        right.setToolTipText(Messages.getString("ActionToolCompo.4")); 
        image = ResourceManager.getImage(EVCPlugin.getImageDescriptor("icons" + File.separator
                        + "EvcPalette icons" + File.separator + "right_arrow.png"));
        right.setImage(image);	
        right.addSelectionListener(new MoveFolderRightListener(this));
        //left
        ToolItem left = new ToolItem(toolBar, SWT.PUSH);
        left.setToolTipText(Messages.getString("ActionToolCompo.5")); 
        image = ResourceManager.getImage(EVCPlugin.getImageDescriptor("icons" + File.separator
                        + "EvcPalette icons" + File.separator + "left_arrow.png"));
        left.setImage(image);	
        left.addSelectionListener(new MoveFolderLeftListener(this));



        ImageDescriptor img1 = EVCPlugin.getImageDescriptor("icons" + File.separator
                + "Actions images" + File.separator
                + "minus-white.png");
        ImageDescriptor img2 = EVCPlugin.getImageDescriptor("icons" + File.separator
                + "Actions images" + File.separator
                + "plus-white.png");
        collapseScreensItem = new ToolItem(toolBar, SWT.PUSH);
        // Tags the item with a package-qualified name under the "name" data key.
        collapseScreensItem.setData(
                "name",
                this.packageName + ".CollapseScreens");
        // The listener gets both descriptors, minus-white first, while the item starts with the
        // plus-white image (img2) set just below.
        collapseScreensItem.addSelectionListener(new ToggleImageListener(this, img1, img2));
        image = ResourceManager.getImage(img2);
        collapseScreensItem.setImage(image);
        collapseScreensItem.setToolTipText(Messages.getString("ActionToolCompo.1")); 
        new ToolItem(toolBar, SWT.SEPARATOR);	

        // Created last, so it is the final toolbar item, which the loop in setActionsEnabled stops
        // before.
        changeViewItem = new ToolItem(toolBar, SWT.PUSH);
        changeViewItem.addSelectionListener( new ViewModeToggleListener(this) );
        // Starts with the screenshots icon while the default view mode is TREE.
        image = ResourceManager.getImage(screenshotsIcon);
        changeViewItem.setImage(image);
        changeViewItem.setToolTipText(mainWindowBundle.getString("changeView"));
    }

    /**
     * Left empty; the content panel of this palette is created in initLayout.
     */
    @Override
    protected void setupContent() {
    }


    /**
     * Enables or disables the the generation buttons
     * @param enabled true to enable the button, false to disable it
     */
    public void setActionsEnabled (boolean enabled) {
        // If the toolbar holds only what configureToolBar adds, it has ten items: new page, new
        // folder, separator, four arrows, collapse, separator, view toggle. Indices 3 to 8 then
        // cover the arrows, the collapse item and the second separator; new page (0) is never
        // touched and the view toggle (9) is excluded.
        for (int i = 3 ; i < toolBar2.getItems().length - 1 ; i++)
            toolBar2.getItems()[i].setEnabled(enabled);
        // New folder sits at index 1, outside the loop, so it is set here; the collapse item is
        // set again although the loop already reached it.
        newFolderItem.setEnabled(enabled);
        collapseScreensItem.setEnabled(enabled);
        // Ignores the argument so the view toggle stays usable in every mode.
        changeViewItem.setEnabled(true);
    }

    /**
     * Updates the view of the palette
     */
    public void refreshView() {
        // Tree actions are enabled only in TREE mode and disabled in CAPTURES mode.
        setActionsEnabled((this.getViewMode() == com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.PaletteKind.TREE));
        if (this.getViewMode() == com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.PaletteKind.CAPTURES) {
            contentPanel.showPanel(com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.PaletteKind.CAPTURES.toString());
            // Needs capturesViewer from setViewers; the captures are refreshed every time this
            // view is shown.
            capturesViewer.refreshCaptures();
        } else {
            // Any mode other than CAPTURES falls back to the tree panel.
            contentPanel.showPanel(com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.PaletteKind.TREE.toString());
        }
    }

    /**
     * @return Returns the viewer according to current palette's view mode
     */
    public EditPartViewer getActiveViewer() {
        // Mirrors refreshView: CAPTURES gives the captures viewer, every other mode the outline
        // viewer, and either can be null before setViewers.
        if (this.getViewMode() == com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.PaletteKind.CAPTURES)
            return capturesViewer;
        else
            return outlineViewer;
    }

    /** @return Returns the current viewmode of the palette */
    public com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.PaletteKind getViewMode() {return viewMode;}

    /* Accessors used by the toolbar listeners */

    static boolean isModeSwitching(PaletteViewComposite composite) {
        // Package-level static accessors let the toolbar listeners reach this private state
        // without public members.
        return composite.modeSwitching;
    }

    static void setModeSwitching(PaletteViewComposite composite, boolean modeSwitching) {
        // The flag is only stored here; its meaning comes from the listeners that set and read it.
        composite.modeSwitching = modeSwitching;
    }

    static ToolItem getCollapseScreensItem(PaletteViewComposite composite) {
        return composite.collapseScreensItem;
    }

    static ToolItem getChangeViewItem(PaletteViewComposite composite) {
        return composite.changeViewItem;
    }

}
