/*
 * Brings a model item into view and gives it keyboard focus inside a GEF viewer. execute looks up
 * the item's edit part in the viewer registry and walks its ancestor edit parts. Each scrollable
 * group or container it meets is scrolled to show the nearest navigable part visited before it. It
 * then focuses the item's input part, if it has one, and finally reveals the first scrollable
 * group met during the walk. The item is kept in a field so getGraphicalLook can return it. The
 * command cannot be undone and refresh does nothing.
 */
package com.synezo.evc.igu.Commands.events;

import com.synezo.evc.igu.gef.form.ContainerFigure;
import com.synezo.evc.igu.gef.form.FormItemEditPart;
import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.igu.gef.generalUtilities.abstractModel.ScrollableEditPart;
import com.synezo.evc.igu.gef.generalUtilities.input.EditParts.parts.InputEditPart;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.FocusableEditPart;
import com.synezo.evc.igu.gef.generalUtilities.viewer.EvcGraphicalViewer;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.model.actions.Cell;
import com.synezo.evc.model.actions.ItemContainer;
import com.synezo.evc.model.actions.ItemGroup;
import com.synezo.evc.model.actions.Tab;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.businessLogic.AbstractExpressionItem;
import com.synezo.evc.model.events.EventAction;
import com.synezo.evc.model.events.SetFocusElementActionEvent;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import java.util.List;

import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.ScrollPane;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.GraphicalViewer;

/**
 * <p>
 * Concrete Command for SetFocusElementActionEvent
 * </p>
 * 
 */
public class SetFocusCommand extends ActionCommand {
    private GraphicalViewer viewer;
    /**
     * Null until execute runs, so getGraphicalLook returns null before then.
     */
    private IItem focusItem;

    public SetFocusCommand(EventAction event, GraphicalViewer viewer, AbstractExpressionItem expItem, EventRunnerThread parent) {
        super(parent);
        this.event = event;
        this.viewer = viewer;
    }

    @Override
    public boolean canUndo() {
        // SetFocus cannot be undone.
        return false;
    }

    @Override
    public void execute() {

        focusItem = (IItem) ((SetFocusElementActionEvent) event).getItem();

        // The registry maps model objects to the edit parts the viewer created for them.
        EditPart editPart = (EditPart) viewer.getEditPartRegistry().get(focusItem);

        /** Scroll parents element in same tree* */
        List<EditPart> scrollEditParts = EditPartUtils.getParentEditParts(editPart);

        // Tracks the latest navigable part visited. Each ancestor scrolls to show this part, not
        // the focused item itself, so nested scroll areas are adjusted one level at a time.
        GraphicalEditPart lastEditPart = (GraphicalEditPart) editPart;
        GraphicalEditPart lastEditPartScroll = null;
        for (EditPart ePart : scrollEditParts) {
            // The main group scrolls the whole canvas, and only when the viewer reports the
            // tracked part out of view. The target point is the top-left of that part's figure
            // bounds.
            if (ePart.getModel() instanceof ItemGroup && ((ItemGroup) ePart.getModel()).isMain()) {
                if (((EvcGraphicalViewer) viewer).isOutOfView(
                        lastEditPart)) {
                    /** Scroll to element Focus* */
                    ((FigureCanvas) viewer.getControl()).scrollSmoothTo(lastEditPart.getFigure().getBounds().getLocation().x, lastEditPart
                            .getFigure().getBounds().getLocation().y);
                }
            } else if (ePart.getModel() instanceof ItemGroup) {
                // A non-main group scrolls only when its parent has a visible vertical or
                // horizontal scrollbar, signalled by a nonzero flag.
                if (((ItemGroup) ePart.getModel()).getParent().getVerticalScrollbarVisible() != 0
                        || ((ItemGroup) ePart.getModel()).getParent().getHorizontalScrollbarVisible() != 0) {

                    // Only the first scrollable group met is kept; execute reveals it at the end.
                    if (lastEditPartScroll == null) {
                        lastEditPartScroll = (GraphicalEditPart) ePart;
                    }

                    scrollToPart((GraphicalEditPart) ePart, lastEditPart);
                }

            } else if (ePart.getModel() instanceof ItemContainer && isNavigableModel((AbstractModel) ePart.getModel())) {
                if (((ItemContainer) ePart.getModel()).getVerticalScrollbarVisible() != 0
                        || ((ItemContainer) ePart.getModel()).getHorizontalScrollbarVisible() != 0) {
                    scrollToPart((GraphicalEditPart) ePart, lastEditPart);
                }
            }
            // Cells and tabs are never recorded as the tracked part, so scrolling aims at the
            // nearest enclosing item that is neither.
            if (isNavigableModel((AbstractModel) ePart.getModel())) {
                lastEditPart = (GraphicalEditPart) ePart;
            }
        }
        if (editPart instanceof FormItemEditPart) {

            /** Focus element* */
            // A field's input part is the item's own part, which has no children.
            EditPart editPart2 = ((FormItemEditPart) editPart).getChildren().isEmpty() ? editPart
                    : (EditPart) ((FormItemEditPart) editPart).getChildren().get(0);
            // Focus is given only when the part is both focusable and an input part; other form
            // items are scrolled into view but get no focus.
            if (editPart2 instanceof FocusableEditPart && editPart2 instanceof InputEditPart) {
                ((FocusableEditPart) editPart2).focus();
            }
        }

        // The reveal runs after the manual scrolling and focusing, so the viewer's own reveal is
        // applied last.
        if (lastEditPartScroll != null) {
            viewer.reveal(lastEditPartScroll);
        }
    }

    @Override
    public void refresh() {

    }

    @Override
    public GraphicalLook getGraphicalLook() {
        return (GraphicalLook) focusItem;
    }

    /**
     * Scrolls the scroll pane of the given part to the absolute position of lastEditPart.
     */
    private void scrollToPart(GraphicalEditPart grahicalEditPart, GraphicalEditPart lastEditPart) {
        // Absolute bounds are used, so the pane scrolls to the tracked part's position in absolute
        // coordinates rather than relative to this parent.
        EVCPoint currentPoint = EditPartUtils.getAbsoluteBounds((GraphicalLook) lastEditPart.getModel(), lastEditPart.getViewer()).getPosition().getCopy();
        // Find rect in this parent and scroll.
        Point p = new Point();
        p.x = currentPoint.x;
        p.y = currentPoint.y;

        ScrollPane scroll = null;
        if (grahicalEditPart instanceof ScrollableEditPart) {
            // The scroll pane must be the first child, either of the scroll container for
            // scrollable parts or of the container figure otherwise; any other figure there throws
            // ClassCastException.
            scroll = (ScrollPane) ((ScrollableEditPart) grahicalEditPart).getScrollContainer().getChildren().get(0);
        } else {
            scroll = (ScrollPane) ((ContainerFigure) grahicalEditPart.getFigure()).getChildren().get(0);
        }
        scroll.scrollTo(new Point(p.x, p.y));
    }

    /**
     * Returns false only for Cell and Tab. Every other model, including null, counts as navigable.
     */
    private boolean isNavigableModel(AbstractModel element) {
        if (element instanceof Cell) {
            return false;
        } else if (element instanceof Tab) {
            return false;
        }
        return true;
    }
}
