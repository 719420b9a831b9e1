/*
 * A GEF tree viewer for the outline that puts its own drag and drop listeners and drag source in
 * place of the ones it is given, reports no figures or handles, and builds its own Tree control.
 * setAllExpanded and setItemsExpanded walk the whole tree recursively to expand or collapse every
 * item. fireSelectionChanged only notifies listeners when every selected part is a TreeEditPart.
 */
package com.synezo.evc.igu.main.editor.outline;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.NavigationViewer;

import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.Handle;
import org.eclipse.gef.TreeEditPart;
import org.eclipse.gef.dnd.TransferDragSourceListener;
import org.eclipse.gef.dnd.TransferDropTargetListener;
import org.eclipse.gef.ui.parts.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Viewer for the outline composite
 *
 */
public class OutlineTreeViewer extends TreeViewer implements NavigationViewer {

    /**
     * @see org.eclipse.gef.ui.parts.TreeViewer#addDragSourceListener(org.eclipse.gef.dnd.TransferDragSourceListener)
     */
    @Override
    public void addDragSourceListener(TransferDragSourceListener listener) {
        // The listener passed in is ignored; each call registers a new OutlineDragListener bound
        // to this viewer instead.
        super.addDragSourceListener(new OutlineDragListener(this));
    }

    /**
     * @see org.eclipse.gef.ui.parts.TreeViewer#addDropTargetListener(org.eclipse.gef.dnd.TransferDropTargetListener)
     */
    @Override
    public void addDropTargetListener(TransferDropTargetListener listener) {
        // The listener passed in is ignored here as well; each call registers a new
        // OutlineDropListener for this viewer.
        super.addDropTargetListener(new OutlineDropListener(this));
    }

    /**
     * @see NavigationViewer#figureAt(Point)
     */
    @Override
    public IFigure figureAt(Point pointFromEvent) {
        // The tree has no draw2d figures, so no figure is ever found at a point.
        return null;
    }

    /**
     * @see AbstractEditPartViewer#findHandleAt(Point)
     */
    @Override
    public Handle findHandleAt(Point pointFromEvent) {
        return null;
    }

    /**
     * @see org.eclipse.gef.ui.parts.TreeViewer#refreshDragSourceAdapter()
     */
    @Override
    protected void refreshDragSourceAdapter() {
        // Nothing can be done until createControl has set the control.
        if (this.getControl() == null) {
            return;
        }
        // With no transfers in the delegating adapter the drag source is removed. Otherwise an
        // OutlineDragSource allowing move, copy and link is created once, and its transfers are
        // refreshed on every call.
        if (this.getDelegatingDragAdapter().isEmpty()) {
            this.setDragSource(null);
        } else {
            if (this.getDragSource() == null) {
                this.setDragSource(new OutlineDragSource(this, this.getControl(), DND.DROP_MOVE | DND.DROP_COPY | DND.DROP_LINK));
            }
            this.getDragSource().setTransfer(this.getDelegatingDragAdapter().getTransfers());
        }
    }

    /**
     * Method that expand or contracts all items on this viewer
     *
     * @param expand
     */
    public void setAllExpanded(boolean expand) {
        // When expanding, a parent is expanded before its children are walked. When collapsing,
        // the children are collapsed first and the parent last. For example, collapsing root R
        // with child C collapses C's children, then C, then R.
        for (TreeItem item : ((Tree) this.getControl()).getItems()) {
            // GTK expands a sub-item only under an expanded parent, so expanding starts at the top.
            if (expand) item.setExpanded(true);
            setItemsExpanded(item, expand);
            item.setExpanded(expand);
        }
    }

    /**
     * Set the items expanded
     *
     * @param item
     * @param expanded
     */
    private void setItemsExpanded(TreeItem item, boolean expanded) {
        // Same order as setAllExpanded, applied one level further down on each recursive call.
        for (TreeItem treeItem : item.getItems()) {
            if (expanded) treeItem.setExpanded(true);
            setItemsExpanded(treeItem, expanded);
            treeItem.setExpanded(expanded);
        }
    }

    /**
     * @see EditPartViewer#fireSelectionChanged()
     */
    @Override
    protected void fireSelectionChanged() {
        List selectedEditParts = this.getSelectedEditParts();
        // A single selected part that is not a TreeEditPart suppresses the whole notification; an
        // empty selection still notifies.
        for (int i = 0; i < selectedEditParts.size(); i++) {
            if (!(selectedEditParts.get(i) instanceof TreeEditPart)) {
                return;
            }
        }
        super.fireSelectionChanged();
    }

    /**
     * Overriden method for this {@link OutlineTreeViewer}
     *
     * @param parent
     *            {@link Composite}
     */
    @Override
    public Control createControl(Composite parent) {

        // The tree allows several items to be selected at once; full-row selection is added only
        // when ColorPalette reports either of its styles.
        int style = SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI;
        if (ColorPalette.hasExtendedStyle || ColorPalette.hasOtherStyle) {
            style |= SWT.FULL_SELECTION;
        }

        Tree control = new Tree(parent, style);
        // The tree is handed to the viewer through setControl before being returned.
        this.setControl(control);
        return control;
    }
}
