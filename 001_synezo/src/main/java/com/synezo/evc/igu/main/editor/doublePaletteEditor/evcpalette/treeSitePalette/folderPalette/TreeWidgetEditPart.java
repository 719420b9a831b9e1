/*
 * Base class for tree edit parts whose visuals are SWT TreeItems rather than draw2d figures, even
 * though it extends AbstractGraphicalEditPart. setWidget gives each child a new TreeItem under
 * this part's item or Tree, and going down the hierarchy it clears the children when the widget is
 * cleared. addChildVisual and removeChildVisual keep the TreeItems in step as the child list
 * changes. refreshVisuals writes the subclass's icon and label onto the item. Root and viewer
 * lookups go through the parent, and once the part is detached they fall back to the viewer stored
 * at activation.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette;

import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.gef.DragTracker;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.Request;
import org.eclipse.gef.RootEditPart;
import org.eclipse.gef.TreeEditPart;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;

public class TreeWidgetEditPart extends AbstractGraphicalEditPart implements TreeEditPart {

    /**
     * The viewer is stored at activation, so getViewer can still answer after the part has left
     * its parent.
     */
    private EditPartViewer _viewer;
    protected Widget widget;
    /**
     * Written only through setExpanded2 and applied whenever a new TreeItem is set.
     */
    private boolean expanded;

    /**
     * @see EditPart#activate()
     */
    @Override
    public void activate() {
        super.activate();
        _viewer = getViewer();
    }

    public EditPartViewer getStoredViewer() {
        return _viewer;
    }

    /**
     * Returns no figure by default; subclasses may create one.
     */
    protected IFigure createFigure() {
        return null;
    }

    public TreeWidgetEditPart(Object model) {
        setModel(model);
    }

    public TreeWidgetEditPart() { super(); }

    /**
     *
     * @see org.eclipse.gef.editparts.AbstractEditPart#addChildVisual(org.eclipse.gef.EditPart,
     *      int)
     */
    @Override
    protected void addChildVisual(EditPart childEditPart, int index) {
        // The child's item goes directly under the Tree when this part's widget is the Tree
        // itself, and under the TreeItem otherwise, at the child's index.
        Widget w = getWidget();
        TreeItem item;
        if (w instanceof Tree) {
            item = new TreeItem((Tree) w, SWT.NONE, index);
        } else {
            item = new TreeItem((TreeItem) w, SWT.NONE, index);
        }
        ((TreeEditPart) childEditPart).setWidget(item);
    }

    /**
     * Returns true if the Widget exists and has not been disposed and is not a
     * <code>Tree</code>
     *
     * @return boolean
     */
    protected final boolean isWidgetAlive() {
        // The Tree itself counts as not alive, so icon and label are written only to TreeItems.
        return widget != null && !widget.isDisposed() && !(widget instanceof Tree);
    }

    /**
     * @see org.eclipse.gef.editparts.AbstractEditPart#createEditPolicies()
     */
    protected void createEditPolicies() {
    }

    /**
     * @see org.eclipse.gef.EditPart#getDragTracker(Request)
     */
    @Override
    public DragTracker getDragTracker(Request req) {
        // Returns no drag tracker, so base parts start no drags.
        return null;
    }

    protected Image createIcon() {
        return null;
    }

    protected String getClassNameText() {
        // The default label is the fully qualified class name.
        return this.getClass().getName();
    }

    /**
     * @see org.eclipse.gef.TreeEditPart#getWidget()
     */
    @Override
    public Widget getWidget() {
        return widget;
    }

    /**
     *
     * @see org.eclipse.gef.editparts.AbstractEditPart#refreshVisuals()
     */
    @Override
    protected void refreshVisuals() {
        // Both setters skip the write when the item is null, disposed or the Tree.
        setIconImage(createIcon());
        setLabelText(getClassNameText());
    }

    /**
     *
     * @see org.eclipse.gef.editparts.AbstractEditPart#removeChildVisual(EditPart)
     */
    @Override
    protected void removeChildVisual(EditPart childEditPart) {
        TreeEditPart child = (TreeEditPart) childEditPart;
        // The child's item is disposed first; setting the child's widget to null then clears,
        // recursively, the references held by its own children.
        child.getWidget().dispose();
        child.setWidget(null);
    }

    /**
     *
     * @see org.eclipse.gef.editparts.AbstractEditPart#reorderChild(EditPart,
     *      int)
     */
    @Override
    protected void reorderChild(EditPart child, int index) {
        // The superclass removes and re-adds the child's visual, which gives it a new empty
        // TreeItem; the refresh fills in its icon and label.
        super.reorderChild(child, index);
        child.refresh();
    }

    /**
     * @see org.eclipse.gef.TreeEditPart#setWidget(org.eclipse.swt.widgets.Widget)
     */
    @Override
    public void setWidget(Widget widget) {
        List children;

        children = getChildren();
        if (widget != null) {
            // The widget's data points back to this part, so code holding a tree item can find its
            // edit part.
            widget.setData(this);
            // Expanded state
            if (widget instanceof TreeItem) {
                final TreeItem item = (TreeItem) widget;
                item.addDisposeListener(new ExpandStateSaver(this, item));
            }

            // Children get new items appended in list order, so the item order matches the child
            // order; each child is refreshed to fill its new item.
            for (int i = 0; i < children.size(); i++) {
                TreeEditPart part = (TreeEditPart) children.get(i);
                if (widget instanceof TreeItem)
                    part.setWidget(new TreeItem((TreeItem) widget, SWT.NONE));
                else
                    part.setWidget(new TreeItem((Tree) widget, SWT.NONE));
                part.refresh();
            }
            // Expansion is applied only after the child items have been created, so there is
            // something to expand.
            if (widget instanceof TreeItem) ((TreeItem) widget).setExpanded(expanded);
        } else {
            // A null widget clears the widget of every child, recursively; this branch disposes
            // nothing.
            List kids;
            kids = getChildren();
            for (Iterator iter = kids.iterator(); iter.hasNext();) {
                TreeEditPart part = (TreeEditPart) iter.next();
                part.setWidget(null);
            }
        }
        // The field is assigned only after the children have been handled.
        this.widget = widget;
    }

    protected final void setIconImage(Image icon) {
        if (isWidgetAlive()) ((TreeItem) getWidget()).setImage(icon);
    }

    protected final void setLabelText(String text){
        if (isWidgetAlive()) ((TreeItem) getWidget()).setText(text);
    }

    @Override
    public RootEditPart getRoot() {
        EditPart parent = getParent();
        // A detached part has no root.
        return parent == null ? null : parent.getRoot();
    }

    @Override
    public EditPartViewer getViewer() {
        RootEditPart root = getRoot();
        // Without a root, the viewer stored at the last activation is returned, which is null if
        // the part was never activated.
        return root == null ? getStoredViewer() : root.getViewer();
    }

    /**
     * Package-level setter for the expanded state.
     */
    static void setExpanded2(TreeWidgetEditPart part, boolean bool) { part.expanded = bool; }

}
