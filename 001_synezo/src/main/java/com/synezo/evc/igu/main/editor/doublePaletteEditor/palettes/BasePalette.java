/*
 * Shows a palette as a tab in a CTabFolder owned by a PaletteFolder, and lets it be dragged as an
 * item of type PALETTE. attachToFolder builds the control through the subclass's createControl on
 * the first attach, along with a hidden shell. Later attaches reparent that same control, and
 * attaching to null disposes the tab and moves the control into the hidden shell. show and hide
 * flip a visibility flag, report it to the owner and notify PanelVisibility listeners.
 * createPalette builds a two-column grid that holds an optional side container and the viewer made
 * by a PaletteViewerBuilder.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.IEVCEditor;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.AbstractPaletteViewer;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.PaletteViewerBuilder;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette.FolderPaletteRenderer;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette.PalettePopup;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd.DndSource;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes.dnd.DragItemType;
import com.swtdesigner.ResourceManager;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.ui.palette.PaletteViewer;
import org.eclipse.gef.ui.parts.TreeViewer;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.PlatformUI;

public abstract class BasePalette implements PropertyChangeListener, DndSource {
    /**
     * Event strings passed to requestRefresh; refreshPropertyTab sends TAB_SELECTED_EVENT.
     */
    public static final String PALETTE_RESIZED_EVENT = "refreshPropertyPaletteResized";
    public static final String TAB_SELECTED_EVENT = "refreshPropertyTabSelected";
    /**
     * Loaded once per instance, for the locale current at construction time.
     */
    protected ResourceBundle bundle = ResourceBundle.getBundle("locale.MainWindow", SXDLocale.getCurrent());
    private PaletteFolder owner;
    /**
     * Icon for the push button built in createToolItem; the path segments are joined with the
     * platform separator.
     */
    private static final ImageDescriptor paletteDropIcon = 
        EVCPlugin.getImageDescriptor
            ("icons" + File.separator + "EvcPalette icons" + File.separator + "paletteDrop.gif");

    /**
     * Starts true, so show does nothing until hide has run at least once.
     */
    private boolean visible = true;

    /**
     * Kept free of duplicates by addPaletteListener.
     */
    private List<PanelVisibility> listeners = new ArrayList<PanelVisibility>();

    /**
     * getEditor dereferences owner, so setOwner must run before getEditor or createPalette when
     * this constructor is used.
     */
    public BasePalette() {
    }

    public BasePalette(PaletteFolder owner) {
        this.owner = owner;
    }

    public abstract String getPaletteId();
    public abstract String getTabText();
    public abstract String getTabTooltip();

    /**
     * Reports the flag kept by show and hide, not whether the SWT control is visible.
     */
    public boolean isVisible2() {
        return this.visible;
    }

    @Override
    public DragItemType getDndType() {
        return DragItemType.PALETTE;
    }

    protected IEVCEditor getEditor() {
        return this.owner.getEditor();
    }

    public PaletteFolder getOwner() {
        return this.owner;
    }

    public void setOwner(PaletteFolder owner) {
        this.owner = owner;
    }

    /**
     * Returns a new empty list on each call unless overridden; attachToFolder walks this list when
     * a control is reattached.
     */
    public List<EditPartViewer> getViewers() {
        return new ArrayList<EditPartViewer>();
    }

    public List<EditPartViewer> getAllViewers() {
        return getViewers();
    }

    /**
     * Adding a listener that is already present, by equals, is ignored.
     */
    public void addPaletteListener(PanelVisibility listener) {
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public void removePaletteListener(PanelVisibility listener) {
        if (this.listeners.contains(listener)) {
            this.listeners.remove(listener);
        }
    }

    /**
     * Hook that runs only on the first non-null attach, after the control and hidden shell exist.
     */
    public void onAttach() {
        // por defecto nada
    }

    /**
     * Acts only on a real change. The owner is told before the listeners, and a null owner is
     * skipped while listeners are still notified.
     */
    public void show() {
        if (!this.visible) {
            this.visible = true;
            if (this.owner != null) {
                this.owner.setPaletteVisible(true, this);
            }

            for (PanelVisibility listener : this.listeners) {
                listener.show();
            }
        }
    }

    /**
     * Mirror of show: acts only when currently visible, owner first, then listeners.
     */
    public void hide() {
        if (this.visible) {
            this.visible = false;
            if (this.owner != null) {
                this.owner.setPaletteVisible(false, this);
            }

            for (PanelVisibility listener : this.listeners) {
                listener.hide();
            }
        }
    }

    /**
     * Ignores every event unless a subclass overrides it.
     */
    public void requestRefresh(String event) {
        // nada por defecto
    }

    /**
     * tabItem is replaced on each attach, while control and shell are created once and reused.
     */
    private CTabItem tabItem;
    private Control control;
    private Shell shell;
    
    public CTabItem getTabItem() {
        return this.tabItem;
    }

    public Control getControl() {
        return this.control;
    }

    protected abstract Control createControl(Composite parent);

    /**
     * Parented to the active workbench window's shell, so an active window must exist at the first
     * attach.
     */
    private Shell createHiddenShell() {
        Shell hiddenShell = new Shell(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
        hiddenShell.setLayout(new GridLayout());
        return hiddenShell;
    }

    /**
     * The "name" data is the palette id plus ".TabItem", e.g. id "props" gives "props.TabItem";
     * control must already be set or the tab has no content.
     */
    protected void addToFolder(CTabFolder folder) {
        this.tabItem = new CTabItem(folder, SWT.NULL);

        this.tabItem.setData("name", this.getPaletteId() + ".TabItem");

        this.tabItem.setText(getTabText());
        this.tabItem.setToolTipText(getTabTooltip());
        this.tabItem.setControl(this.control);
    }

    /**
     * Guarded, so it can run when no tab exists or the tab is already disposed.
     */
    protected void disposeTab() {
        if (this.tabItem != null && !this.tabItem.isDisposed()) {
            this.tabItem.dispose();
        }
    }

    /**
     * When the control already exists it is only reparented; otherwise it is created once. The tab
     * is added after the control exists so setControl gets a real control.
     */
    protected void attachToFolder(CTabFolder folder) {
        // si folder es null, quita el tab item y pasa el control a la shell oculta
        if (folder == null) {
            if (this.control != null) {
                disposeTab();
                this.control.setParent(this.shell);
            }
        } else {
            if (this.control != null) {
                this.control.setParent(folder);
                // revisa si requiere reseteo del event dispatching
                for (EditPartViewer viewer : this.getViewers()) {
                    if (viewer.getControl() instanceof FigureCanvas) {
                        viewer.setEditDomain(viewer.getEditDomain()); // the viewer keeps the new one too
                    }
                    else if (viewer instanceof TreeViewer) {
                        // For tree viewers, each FolderPaletteRenderer child gets a new
                        // PalettePopup tied to the shell the control now lives in, since
                        // reparenting can change that shell.
                        for (Iterator<EditPart> it = (Iterator<EditPart>) viewer.getRootEditPart().
                            getChildren().iterator(); it.hasNext();) {
                            EditPart child = it.next();
                            if (child instanceof FolderPaletteRenderer) {
                                FolderPaletteRenderer paletteRenderer = (FolderPaletteRenderer) child;
                                paletteRenderer.setPalettePopup(new PalettePopup(this.control.getShell()));
                            }
                        }
                    }
                }
            } else {
                // First attach: the control, its resize listener and the hidden shell are created
                // here, so a null attach before this point finds no control and does nothing.
                this.control = createControl(folder);
                this.control.addControlListener(new PaletteResizeListener(this));
                this.shell = createHiddenShell();
                onAttach();
            }
            // Runs in both branches, so every non-null attach creates a fresh CTabItem.
            addToFolder(folder);
        }
    }

    /**
     * Refresh del tab local.
     */
    protected void refreshPropertyTab() {
        // The refresh request comes first; then the owner makes a new content area, the subclass
        // fills it, and it becomes the tab folder's top-right control.
        this.requestRefresh(TAB_SELECTED_EVENT);
        Composite composite = getOwner().createContentArea();
        configureComposite(composite);
        getOwner().getTabFolder().setTopRight(composite);
    }

    protected void configureComposite(Composite composite) {
        // nada por defecto
    }

    /**
     * The push button shows the drop icon, and PaletteMenuListener handles its selection.
     */
    protected ToolItem createToolItem(ToolBar parent) {
        ToolItem button = new ToolItem(parent, SWT.PUSH);
        button.setImage(ResourceManager.getImage(paletteDropIcon));
        button.addSelectionListener(new PaletteMenuListener(this, button));
        return button;
    }

    protected void populateMenu(Menu menu) {
        // nada por defecto
    }

    // selecciona el tab de esta paleta y lo refresca
    public void selectTab() {
        // Does nothing before the first attach, because no tab item exists yet.
        if (getTabItem() != null) {
            getOwner().getTabFolder().setSelection(getTabItem());
            refreshPropertyTab();
        }
    }

    /**
     * The shell is disposed first; a control parked inside it is then already disposed and skipped
     * by its isDisposed check.
     */
    public void disposeAll() {
        if (this.shell != null && !this.shell.isDisposed()) {
            this.shell.dispose();
        }
        if (this.control != null && !this.control.isDisposed()) {
            this.control.dispose();
        }
        if (this.tabItem != null && !this.tabItem.isDisposed()) {
            disposeTab();
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        // nada por defecto
    }

    /**
     * The first branch shows and redraws the side column; the second hides it. createLayoutContainer
     * must have run, since the container is dereferenced.
     */
    protected void refreshLayout() {
        // isLayoutRequired returns true by default, so the container is shown unless a subclass
        // says otherwise.
        if (this.isLayoutRequired()) {
            this.setContainerVisible(true);
            
            this.getContainer().redraw();
        } else {
            this.setContainerVisible(false);
        }
    }

    protected boolean isLayoutRequired() {
        return true;
    }

    /**
     * Crea el viewer de paleta basado en el parámetro @viewerBuilder.
     * 
     * @param parent
     * @param viewerBuilder
     * @param addLayoutContainer
     * @return el viewer creado
     */
    protected PaletteViewer createPalette(Composite parent,
        PaletteViewerBuilder viewerBuilder, boolean addLayoutContainer) {
        // Zero margins and spacing keep the side column and the viewer flush against each other in
        // the two grid columns.
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout gridLayout = new GridLayout(2, false);
        gridLayout.marginHeight = 0;
        gridLayout.marginWidth = 0;
        gridLayout.verticalSpacing = 0;
        gridLayout.horizontalSpacing = 0;
        composite.setLayout(gridLayout);
        composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        // Created before the viewer, so the container is the composite's first child and takes the
        // left cell.
        if (addLayoutContainer) {
            createLayoutContainer(composite);
        }

        // Uses the owner's editor for the edit domain and palette root, so owner must be set.
        return viewerBuilder.createPaletteViewer(composite, getEditor().getEditDomain(),
            getEditor().getPaletteRoot(), this);
    }

    // columna lateral de 22px junto a la paleta, excluida del layout al crearse
    protected void createLayoutContainer(Composite parent) {
        parent.setBackground(ColorPalette.BACKGROUND_COLOR);

        this.container = new Composite(parent, SWT.NONE);
        this.container.setBackground(ColorPalette.FLAT_BACKGROUND_COLOR);

        GridData gridData = new GridData(SWT.BEGINNING, SWT.FILL, false, true);
        // 22 px wide and filling vertically; exclude leaves the column out of the layout until
        // setContainerVisible(true).
        gridData.widthHint = 22;
        gridData.exclude = true;
        this.container.setLayoutData(gridData);

        // Borders are painted by PaletteBorderPainter.
        this.container.addPaintListener(new PaletteBorderPainter(this));
    }

    private Composite container;

    public Composite getContainer() {
        return this.container;
    }

    /**
     * Sets exclude and visibility together, then lays out the parent again so the viewer takes or
     * gives back the 22 px; container must exist.
     */
    public void setContainerVisible(boolean visible) {
        ((GridData) this.container.getLayoutData()).exclude = !visible;
        this.container.setVisible(visible);
        this.container.getParent(). layout();
    }

    /**
     * Zona asociada a la paleta; por defecto ninguna.
     * 
     * @return the zone
     * @see #getContainer()
     * @see #createLayoutContainer(Composite).
     */
    public AbstractPaletteViewer getZone() {
        // No zone by default; subclasses may return one.
        return null;
    }

    @Override
    public String getName() {
        // The drag name is the palette id.
        return getPaletteId();
    }
}
