package com.synezo.evc.igu.main.editor.outline;

import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.managers.EditPartManagerFactory;
import com.synezo.evc.igu.gef.generalUtilities.viewer.GraphicalLookVisibility;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.TreeSiteOutlinePage;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Tree;

/**
 * The palette's outline viewer
 */
public class PaletteOutlineViewer extends OutlineTreeViewer {

    /**
     * The {@link TreeSiteOutlinePage} that this inspector is part of.
     */
    TreeSiteOutlinePage palette;

    /**
     * The {@link GraphicalLookVisibility} in the outline
     */
    private GraphicalLookVisibility navigationTool;

    /**
     * Returns the {@link TreeSiteOutlinePage} that is the parent of this outline viewer.
     *
     * @return TreeSiteOutlinePage
     */
    public TreeSiteOutlinePage getPalette() {
        return this.palette;
    }

    /**
     * Set the palette that this outline viewer is part of
     *
     * @param palette
     */
    public void setPalette(TreeSiteOutlinePage palette) {
        this.palette = palette;
    }

    /**
     * Set the navigation tool
     *
     * @param navigationTool
     */
    public void setNavigationTool(GraphicalLookVisibility navigationTool) {
        this.navigationTool = navigationTool;
    }

    /**
     * Returns the navigation tool.
     */
    public GraphicalLookVisibility getNavigationTool() {
        return this.navigationTool;
    }

    @Override
    public Control createControl(Composite parent) {
        Tree control = (Tree) super.createControl(parent);
        // setPalette must be called before createControl, or getPalette() is null here. Both
        // listeners redraw the palette's separator.
        Composite composite = this.getPalette().getSeparator();
        control.addTreeListener(new TreeRedrawListener(this, composite));
        // A single listener serves both paint and scroll-bar events, so they share one remembered
        // top item.
        TreeScrollListener scrollListener = new TreeScrollListener(this, control, composite);
        // Block all key presses
        control.addKeyListener(new KeyEventSuppressor(this));
        // Watch for repaints and scroll movements
        control.addListener(SWT.Paint, scrollListener);
        // The tree may have no vertical bar.
        if (control.getVerticalBar() != null) {
            control.getVerticalBar().addListener(SWT.Selection, scrollListener);
        }
        return control;
    }

    /**
     * @see AbstractTreeViewer#setSelection(org.eclipse.jface.viewers.ISelection)
     */
    @Override
    public void setSelection(ISelection selection) {
        // EditPartManagerFactory.clearAll runs only when the selection actually changes, not when
        // the same selection is set again; getSelection would answer the contents for an empty one.
        if (!new StructuredSelection(this.getSelectedEditParts()).equals(selection)) {
            EditPartManagerFactory.clearAll();
        }
        super.setSelection(selection);
    }
}
