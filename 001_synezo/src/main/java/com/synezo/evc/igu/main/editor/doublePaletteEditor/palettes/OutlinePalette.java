/*
 * Builds the outline tab, which shows the current page as a tree under an arrange toolbar.
 * createControl builds the toolbar and an empty tree panel; the tree control itself is created
 * later, either when RuntimeInfo fires "_pageAction" while a page is current or in show when a
 * page exists, and both paths check that the control is still null, so it is built once. onAttach
 * registers the palette with RuntimeInfo and disposeAll removes it. hide and show deactivate and
 * activate the viewer's contents edit part, and show also refreshes it.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.palettes;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.viewer.ShowHideLookVisibility;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.GraphicalEditorPart;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.ArrangeToolbar;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.TreeSiteOutlinePage;
import com.synezo.evc.igu.main.editor.outline.PaletteOutlineViewer;
import com.synezo.evc.runtimeinfo.RuntimeInfo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.editparts.RootTreeEditPart;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * The outline tree palette of the current EVC project.
 */
public class OutlinePalette extends BasePalette implements PropertyChangeListener {

    /**
     * Name used for the identification of the palette.
     */
    public static final String OUTLINE_PALETTE = "OutlinePalette"; //$NON-NLS-1$

    /** Panel in which the tree control is created */
    private Composite treeComposite;

    /** The tree itself */
    private TreeSiteOutlinePage treeSitePalette;

    /** Tree toolbar */
    private ArrangeToolbar outlineViewer;

    @Override
    public void onAttach() {
        super.onAttach();
        // Paired with the removal in disposeAll; until then every RuntimeInfo property change
        // reaches propertyChange.
        RuntimeInfo.getInstance().addPropertyChangeListener(this);
    }

    @Override
    protected Control createControl(Composite parent) {
        // Defines the outline viewer
        PaletteOutlineViewer outlineViewer = new PaletteOutlineViewer();
        outlineViewer.setNavigationTool(new ShowHideLookVisibility());
        outlineViewer.setRootEditPart(new RootTreeEditPart());
        // The outline page is created here but its control is not; see propertyChange and show.
        treeSitePalette = new TreeSiteOutlinePage(outlineViewer,
                (GraphicalEditorPart) getEditor());
        // Panel holding the toolbar and the tree
        Composite treeViewerComposite = new Composite(parent, SWT.NONE);
        // Zero margins and spacing stack the toolbar and the tree panel with no gaps.
        GridLayout gridLayoutTree = new GridLayout();
        gridLayoutTree.marginHeight = 0;
        gridLayoutTree.marginWidth = 0;
        gridLayoutTree.verticalSpacing = 0;
        treeViewerComposite.setLayout(gridLayoutTree);

        // The local PaletteOutlineViewer above shadows this field, so this is needed; the field
        // holds the ArrangeToolbar built over that viewer.
        this.outlineViewer = new ArrangeToolbar(treeViewerComposite, SWT.NONE,
                outlineViewer);
        // The toolbar fills the width but takes no extra height; the tree panel below grabs the
        // remaining space.
        this.outlineViewer.setLayoutData(new GridData(SWT.FILL, GridData.END,
                true, false));

        treeComposite = new Composite(treeViewerComposite, SWT.NONE);
       
        // Two columns with no margins or spacing; the panel stays empty until the outline page
        // creates its control in it.
        GridLayout treeGL = new GridLayout(2, false);
        treeGL.marginHeight = 0;
        treeGL.marginWidth = 0;
        treeGL.marginLeft = 0;
        treeGL.horizontalSpacing = 0;
        treeGL.verticalSpacing = 0;
        
        treeComposite.setLayout(treeGL);
        treeComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        treeComposite.setBackground(ColorPalette.BACKGROUND_COLOR);

        return treeViewerComposite;
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        final String propertyName = event.getPropertyName();
        // Only "_pageAction" with a current page is handled; all other properties are ignored.
        if (propertyName.equals("_pageAction") && RuntimeInfo.getCurrentPage() != null) {
            if (treeSitePalette.getControl() == null){
                treeSitePalette.createControl(treeComposite);
            }
            // Lays out again so the newly created tree control gets a size; skipped once the panel
            // is disposed.
            if (treeComposite != null && ! treeComposite.isDisposed()){
                treeComposite.layout();
            }
        }
    }

    @Override
    public List<EditPartViewer> getViewers() {
        List<EditPartViewer> parentViewers = super.getViewers();
        // The outline viewer is listed only after its control exists, so before any page is shown
        // only the superclass viewers are returned.
        if (treeSitePalette.getControl() != null){
            parentViewers.add(treeSitePalette.getOutlineViewer());
        }
        return parentViewers;
    }

    @Override
    public void hide() {
        // Contents are null before the viewer has content; deactivation is then skipped.
        if (treeSitePalette.getOutlineViewer().getContents() != null) {
            treeSitePalette.getOutlineViewer().getContents().deactivate();
        }
        super.hide();
    }

    @Override
    public void show() {
        // After showing, the contents are activated and refreshed so the tree reflects changes
        // made while the tab was hidden.
        super.show();
        if (treeSitePalette.getOutlineViewer().getContents() != null) {
            treeSitePalette.getOutlineViewer().getContents().activate();
            treeSitePalette.getOutlineViewer().getContents().refresh();
        }
        
        // Builds the tree when a page is current but no "_pageAction" has created it yet.
        if (RuntimeInfo.getCurrentPage() != null && treeSitePalette.getControl() == null){
            treeSitePalette.createControl(treeComposite);
            treeComposite.layout();
        }
    }

    @Override
    public void disposeAll() {
        // The listener is removed first so no page event reaches the palette during teardown; the
        // toolbar is disposed only if it exists and is not already disposed.
        RuntimeInfo.getInstance().removePropertyChangeListener(this);
        if (treeSitePalette.getOutlineViewer().getContents() != null) {
            treeSitePalette.getOutlineViewer().getContents().deactivate();
        }
        if (outlineViewer != null && !outlineViewer.isDisposed()){
            outlineViewer.dispose();
        }
        super.disposeAll();
    }

    @Override
    public String getPaletteId() {
        return OUTLINE_PALETTE;
    }

    @Override
    public String getTabText() {
        // Tab text and tooltip use the same message key.
        return Messages.getString("TreeFlyoutPalette.OUTLINE"); //$NON-NLS-1$
    }

    @Override
    public String getTabTooltip() {
        return Messages.getString("TreeFlyoutPalette.OUTLINE"); //$NON-NLS-1$
    }

    public TreeSiteOutlinePage getTreeSitePalette() {
        return treeSitePalette;
    }
}
