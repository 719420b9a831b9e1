/*
 * Builds the palette tab that lists the widgets of the user's own library. createControl reads the
 * libraries manager, then fills a collapsible panel with a hidden search bar and a palette viewer
 * over the user library. configureComposite adds a header row with an "Add widgets" link and a
 * check tool item for the search bar. storeAtCursor is a static entry point: it finds this palette
 * in the current editor, turns the items of the given edit parts into user widget tools in the
 * library's first group, saves the libraries and refreshes the viewer. Package-level static
 * accessors expose the viewer, search text and search composite to other classes of the package.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.ApplicationWindowAdvisor;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.WidgetPaletteKind;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.WidgetPaletteViewer;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.WidgetPaletteViewerBuilder;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.widgets.MyLibrariesManager;
import com.synezo.evc.model.widgets.MyLibrary;
import com.synezo.evc.model.widgets.UserWidgetTool;
import com.synezo.evc.model.widgets.UserWidgetToolGroup;
import com.synezo.evc.model.widgets.WidgetToolGroup;
import com.synezo.evc.persistence.widgets.MyLibrariesPersistence;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.evc.model.widgets.WidgetLibrariesManager;
import com.swtdesigner.ResourceManager;
import com.synezo.senderror.client.ErrorReporter;

import java.io.File;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Palette tab that shows the widgets of the user's libraries, with a search
 * bar that can be shown or hidden.
 */
public class MyWidgetsPalette extends BasePalette {

    /** Localized texts */
    ResourceBundle bundle2 = ResourceBundle.getBundle("locale.MainWindow", //$NON-NLS-1$
            SXDLocale.getCurrent());

    /** The search icon */
    private static final Image searchIcon = ResourceManager.getImage(EVCPlugin
            .getImageDescriptor("icons" + File.separator //$NON-NLS-1$
                    + "EvcPalette icons" + File.separator //$NON-NLS-1$
                    + "search.png")); //$NON-NLS-1$

    /** Name used for the identification of the palette */
    public static final String MY_WIDGETS_PALETTE = "MyWidgetsPalette"; //$NON-NLS-1$

    /** The palette viewer */
    private WidgetPaletteViewer paletteViewer;

    /** Manager of the user's widget libraries */
    private MyLibrariesManager librariesManager;

    /** Panel that holds the search bar and the viewer */
    private CollapsibleWidgetsPalette paletteControl;

    /** Search composite */
    private Composite searchComposite;

    /** Search text widget */
    private Text searchText;

    /**
     * Creates the control of the palette: the widgets panel, its search bar
     * and the palette viewer.
     * 
     * @param parent
     *            the parent composite
     * @return the control of the palette
     */
    @Override
    protected Control createControl(Composite parent) {
        // The manager is read first because the viewer below is built over its user library, and
        // storeAtCursor later reads this field from outside the instance.
        librariesManager = ApplicationWindowAdvisor.getLibrariesManager();
        // The panel is built over the editor's model; the search bar is added to it before the
        // viewer.
        paletteControl = new CollapsibleWidgetsPalette(parent, SWT.NONE,
                getEditor().getModel());

        // Creates the searchbar
        createSearchBar(paletteControl);

        // Creates the palette viewer
        paletteViewer = (WidgetPaletteViewer) new WidgetPaletteViewerBuilder(
                getEditor().getDefaultEditDomain(), getEditor(),
                WidgetPaletteKind.MY_UI_WIDGETS).createPaletteViewer(paletteControl,
                getEditor().getDefaultEditDomain(), getEditor().getModel(),
                librariesManager.getMyLibraries(), this);

        paletteControl.setViewer(paletteViewer);

        // The viewer is registered as a listener on the user library only when the manager reports
        // at least one library. The cast requires the manager to be a WidgetLibrariesManager, or a
        // ClassCastException is thrown.
        if (((WidgetLibrariesManager) librariesManager).getLibraries().size() > 0) {
            librariesManager.getMyLibraries().addPropertyChangeListener(
                    paletteViewer);
        }

        paletteControl.setViewer(paletteViewer);
        // Fills the viewer with the current library content before the panel is handed back.
        paletteViewer.refreshPalette();
        return paletteControl;
    }

    @Override
    public void onAttach() {
        super.onAttach();
    }

    @Override
    public void requestRefresh(String message) {
        // SWT's isVisible is false when this control or any ancestor is hidden, so a hidden tab
        // does no refresh work.
        if (paletteViewer.getControl().isVisible()) {
            paletteViewer.refreshPalette();
        }
    }

    @Override
    public List<EditPartViewer> getViewers() {
        // The superclass list is extended in place, so it must accept add; this palette's viewer
        // is appended after the inherited viewers.
        List<EditPartViewer> parentViewers = super.getViewers();
        parentViewers.add(paletteViewer);
        return parentViewers;
    }

    @Override
    public String getPaletteId() {
        // The editor's palette manager finds this palette by this id, as storeAtCursor does
        // through getPalette.
        return MY_WIDGETS_PALETTE;
    }

    @Override
    public String getTabText() {
        return Messages.getString("MyNewFlyoutPaletteComposite.2"); //$NON-NLS-1$
    }

    @Override
    public String getTabTooltip() {
        return bundle2.getString("widgetsToolTip"); //$NON-NLS-1$
    }

    /**
     * Creates the search bar, hidden at first.
     * 
     * @param parent
     *            the parent composite.
     */
    private void createSearchBar(Composite parent) {
        // The bar fills the width at the top of its parent and takes no extra vertical space.
        searchComposite = new Composite(parent, SWT.NONE);
        searchComposite.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true,
                false));
        searchComposite.setLayout(new GridLayout());
        searchComposite.setBackground(ColorPalette.BACKGROUND_COLOR);
        // SEARCH with ICON_SEARCH asks SWT for a search field with a magnifier icon where the
        // platform supports one.
        searchText = new Text(searchComposite, SWT.SEARCH | SWT.ICON_SEARCH | SWT.BORDER);
        searchText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        // Both listeners get this palette; the modify listener fires on each change of the text.
        searchText.addModifyListener(new LibrarySearchTextListener(this));
        searchText.addPaintListener(new LibrarySearchHintPainter(this));
        ((GridData) searchComposite.getLayoutData()).exclude = true;
        // With exclude set on the layout data, GridLayout ignores the hidden bar and gives it no
        // space. To show it again, both exclude and visibility must be reverted.
        searchComposite.setVisible(false);
    }

    @Override
    protected void configureComposite(Composite palettePanel) {
        ((GridLayout) palettePanel.getLayout()).numColumns = 2;

        // The cast requires the panel to use a GridLayout; with two columns the header row holds
        // this link text, then the toolbar.
        StyledText styledText = new StyledText(palettePanel, SWT.NONE);
        styledText.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, false, true));
        styledText.setText("Add widgets");
        styledText.setBackground(ColorPalette.HEADER_COLOR);

        // One range from index 0 over the whole text (11 characters for "Add widgets") draws it as
        // an underlined link in the link colour.
        StyleRange style1 = new StyleRange();
        style1.start = 0;
        style1.length = styledText.getText().length();
        style1.underline = true;
        style1.foreground = ColorPalette.LINK_COLOR;
        style1.underlineStyle = SWT.UNDERLINE_LINK;
        styledText.setStyleRange(style1);
        // Without a caret, editing or mouse capture, the styled text behaves as a link: clicks
        // only reach the mouse listener added next.
        styledText.setCaret(null);
        styledText.setEditable(false);
        styledText.setCapture(false);
        styledText.addMouseListener(new LibrarySearchLinkListener(this));
        ToolBar toolBar = new ToolBar(palettePanel, SWT.FLAT | SWT.RIGHT);
        toolBar.setBackground(ColorPalette.HEADER_COLOR);
        // The header must fit the folder's fixed tab height, or the folder moves it out of sight.
        GridDataFactory.fillDefaults().hint(SWT.DEFAULT, 19).applyTo(toolBar);
        // A CHECK item keeps its pressed state, which mirrors whether the search bar is shown.
        ToolItem showFind = new ToolItem(toolBar, SWT.CHECK);
        showFind.setData("name", "MyWidgetsPalette.showFind");
        showFind.setImage(searchIcon);
        showFind.addSelectionListener(new LibrarySearchToggleListener(this,
                showFind));
        // Requires createSearchBar to have run already; otherwise searchComposite is null and this
        // line throws. After createSearchBar the bar is hidden, so the item starts unpressed.
        showFind.setSelection(searchComposite.isVisible());
    }

    /**
     * Stores the items of the parts as user widgets of My widgets when the pointer is over the
     * palette of the current editor, and saves the library.
     *
     * @return whether they were stored
     */
    public static boolean storeAtCursor(List<?> parts) {
        // Storing happens only when the current editor's palette with this id is a
        // MyWidgetsPalette and the control under the pointer is exactly its viewer's control. A
        // null cursor control, or a pointer over any other control, returns false with nothing
        // changed.
        BasePalette palette = RuntimeInfo.getCurrentEditor().getPaletteManager().getPalette(MY_WIDGETS_PALETTE);
        Control control = Display.getCurrent().getCursorControl();
        if (!(palette instanceof MyWidgetsPalette) || control == null
                || control != ((MyWidgetsPalette) palette).paletteViewer.getControl()) {
            return false;
        }
        // A library with no groups first gets a user group named after the library, so the get(0)
        // below always finds a group; tools always go into the first group.
        MyLibrary library = ((MyWidgetsPalette) palette).librariesManager.getMyLibraries();
        if (library.getGroups().isEmpty()) {
            library.addGroup(new UserWidgetToolGroup(library.getName(), 0, true, library, WidgetToolGroup.USER_GROUP));
        }
        WidgetToolGroup group = library.getGroups().get(0);
        for (Object part : parts) {
            // Every part must be an EditPart or the cast fails; parts whose model is not an IItem
            // are skipped. For example, three parts of which one has a non-IItem model add two
            // tools.
            if (((EditPart) part).getModel() instanceof IItem) {
                IItem item = (IItem) ((EditPart) part).getModel();
                UserWidgetTool tool = new UserWidgetTool("user", group); //$NON-NLS-1$
                // The tool holds a clone, not the editor's item; the widget name comes from the
                // user id, so each item must also be a GraphicalLook.
                tool.setItem(item.getClone(null));
                tool.setWidgetName(((GraphicalLook) item).getUserId());
                tool.setImageFileName(UserWidgetTool.DEFAULT_ICON_FILE);
                group.addTool(tool);
            }
        }
        // A save failure is reported as fatal but does not stop the refresh, and the method still
        // returns true.
        try {
            MyLibrariesPersistence.saveLibrariesManager(((MyWidgetsPalette) palette).librariesManager);
        } catch (Exception e) {
            ErrorReporter.sendFatalError(e);
        }
        ((MyWidgetsPalette) palette).paletteViewer.refreshPalette();
        return true;
    }

    /**
     * @return the paletteViewer
     */
    static WidgetPaletteViewer getPaletteViewer(MyWidgetsPalette palette) {
        // Package-level access to the private viewer; null until createControl has run.
        return palette.paletteViewer;
    }

    /**
     * @return the searchText
     */
    static Text getSearchText(MyWidgetsPalette palette) {
        // Package-level access to the search field; null until createSearchBar has run.
        return palette.searchText;
    }

    /**
     * @return the searchComposite
     */
    static Composite getSearchComposite(MyWidgetsPalette palette) {
        // Package-level access to the search bar's composite, whose layout data is the GridData
        // set in createSearchBar.
        return palette.searchComposite;
    }
}
