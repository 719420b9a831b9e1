/*
 * Decides what dropping dragged outline items onto this host's tree item does, and when drop
 * feedback is shown. getCommand sends both move-children and add requests to
 * getMoveChildrenCommand. That method builds one SelectionCompoundCommand of MoveItemCommand or
 * MoveNavigationItemCommand steps, chosen by the host model and by each dragged model. Create and
 * plain add commands are null. showTargetFeedback hides drop feedback over groups inside cells,
 * over tabbed boxes and, on the project root, over cells or anything inside a cell.
 */
package com.synezo.evc.igu.main.editor.outline;

import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;
import com.synezo.evc.igu.gef.generalUtilities.commands.SelectionCompoundCommand;
import com.synezo.evc.model.actions.AbstractCanvas;
import com.synezo.evc.model.actions.AbstractTable;
import com.synezo.evc.model.actions.Cell;
import com.synezo.evc.model.actions.GroupContainer;
import com.synezo.evc.model.actions.ItemContainer;
import com.synezo.evc.model.actions.ItemGroup;
import com.synezo.evc.model.actions.Screen;
import com.synezo.evc.model.actions.Tab;
import com.synezo.evc.model.actions.TabbedBox;
import com.synezo.evc.model.actions.Template;
import com.synezo.evc.model.actions.TextCell;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.actions.navigationComponents.AbstractNavigationComponent;
import com.synezo.evc.model.actions.navigationComponents.NavigationItem;
import com.synezo.evc.model.customComponents.CustomComponent;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.evc.vp.model.VpProjectModel;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.BrowserUtils;
import com.synezo.util.datamanage.Utils;

import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.TreeContainerEditPolicy;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.CreateRequest;
import org.eclipse.gef.requests.DropRequest;
import org.eclipse.swt.widgets.TreeItem;

/**
 * EditPolicy for the outline tree
 */
public class OutlineContainerEditPolicy extends TreeContainerEditPolicy {
    /**
     * @see EditPolicy#getCommand(Request)
     */
    @Override
    public Command getCommand(Request request) {
        // Reordering inside one parent and dragging in from another parent follow the same rules,
        // because REQ_ADD is routed here too; getAddCommand is therefore never reached through
        // this method.
        if (request.getType().equals(REQ_MOVE_CHILDREN)) {
            return this.getMoveChildrenCommand((ChangeBoundsRequest) request);
        } else {
            if (request.getType().equals(REQ_ADD)) {
                return this.getMoveChildrenCommand((ChangeBoundsRequest) request);
            }
        }
        // Any other request type gets null, so this policy contributes no command for it.
        return null;
    }

    /**
     * @see ContainerEditPolicy#getAddCommand(ChangeBoundsRequest)
     */
    @Override
    protected Command getAddCommand(ChangeBoundsRequest request) {
        return null;
    }

    /**
     * @see TreeContainerEditPolicy#getMoveChildrenCommand(ChangeBoundsRequest)
     */
    @Override
    protected Command getMoveChildrenCommand(ChangeBoundsRequest request) {
        SelectionCompoundCommand command = new SelectionCompoundCommand(this.getHost().getViewer());
        List editparts = request.getEditParts();
        // The index is computed once from the drop location, so every dragged part is moved to the
        // same index.
        int newIndex = this.findIndexOfTreeItemAt(request.getLocation());
        for (int i = 0; i < editparts.size(); i++) {
            EditPart part = (EditPart) editparts.get(i);
            // A match on any of these first three tests ends the loop and returns the command
            // holding only the moves added for earlier parts. This one fires when the host is a
            // listing element and the part is a browser or lies in the same branch as the host.
            if ((BrowserUtils.isListadoElement(this.getHost().getModel()) && (BrowserUtils.isBrowser(part.getModel()) || EditPartUtils.isInSameBranch((AbstractModel) part.getModel(), (AbstractModel) this.getHost().getModel())))) {
                return command;
            } else  if (this.getHost().getModel() instanceof AbstractTable || this.getHost().getModel() instanceof TabbedBox) {
                return command;
            } else  if (Utils.isContainedInClass((AbstractModel) part.getModel(), GroupContainer.class)) {
                return command;
            } else if (part.getModel() instanceof NavigationItem) {
                // If the dropped element is a NavigationItem dragged into
                // another Navigationcomponent
                if (this.getHost().getModel() instanceof AbstractNavigationComponent) {
                    // A NavigationItem is only moved when the target's navigation component class
                    // equals the class of the item's own component. For example, an item from a
                    // component of class A dropped on an item whose component is also class A is
                    // moved, but one dropped from class B is ignored.
                    boolean needAdd = false;
                    // What are we dropping into, into a navigationItem or into
                    // another kind of NavCompo?
                    if (this.getHost().getModel() instanceof NavigationItem) {
                        // When the host is itself a NavigationItem, its owning component's class
                        // is compared; otherwise the host component's own class is compared.
                        needAdd = ((NavigationItem) this.getHost().getModel()).getNavigationComponent().getClass().equals(((NavigationItem) part.getModel()).getNavigationComponent().getClass());
                    } else {
                        needAdd = (this.getHost().getModel().getClass()).equals(((NavigationItem) part.getModel()).getNavigationComponent().getClass());
                    }
                    if (needAdd) {
                        // If the dropped element is a NavigationItem and this
                        // a Navigation compo, then add a move command
                        command.add(new MoveNavigationItemCommand((NavigationItem) part.getModel(), (AbstractNavigationComponent) this.getHost().getModel(), newIndex));
                    }
                }
            } else  if (this.getHost().getModel() instanceof NavigationItem) {
                // if something else is dropped onto a navigationItem do nothing
            } else  if (this.getHost().getModel() instanceof Tab) {
                // Into a Tab, items go to the tab's item group; tabs and text cells are never
                // moved this way.
                if (part.getModel() instanceof IItem && !(part.getModel() instanceof Tab) && !(part.getModel() instanceof TextCell)) {
                        command.add(new MoveItemCommand((IItem) part.getModel(), ((Tab) this.getHost().getModel()).getItemTabGroup(), newIndex));
                }
            } else  if (this.getHost().getModel() instanceof ItemGroup && ((ItemGroup) this.getHost().getModel()).getParent() instanceof Cell) {
                // An item group inside a Cell forwards the move to the cell, so the item lands in
                // the cell rather than in the group.
                if (part.getModel() instanceof IItem && !(part.getModel() instanceof Tab) && !(part.getModel() instanceof TextCell)) {
                    command.add(new MoveItemCommand((IItem) part.getModel(), ((ItemGroup) this.getHost().getModel()).getParent(), newIndex));
                }
            } else  if (this.getHost().getModel() instanceof ItemContainer) {
                if (part.getModel() instanceof IItem && !(part.getModel() instanceof Tab) && !(part.getModel() instanceof TextCell)) {
                    command.add(new MoveItemCommand((IItem) part.getModel(), (ItemContainer) this.getHost().getModel(), newIndex));
                }
            } else  if (part.getModel() instanceof IItem && this.getHost().getModel() instanceof VpProjectModel && !(part.getModel() instanceof Tab) && !(part.getModel() instanceof TextCell)) {
                // Dropping on the project root moves the item to the current canvas if it is a
                // Screen, Template or CustomComponent. Otherwise nothing is moved.
                AbstractCanvas currentcanvas = null;
                // On the project root the target is the current canvas, but only when it is a
                // Screen, a Template or a CustomComponent; for any other canvas nothing is added.
                if (RuntimeInfo.getCurrentCanvas() instanceof Screen) {
                    currentcanvas = RuntimeInfo.getCurrentCanvas();
                } else {
                    if (RuntimeInfo.getCurrentCanvas() instanceof Template) {
                        currentcanvas = RuntimeInfo.getCurrentCanvas();
                    } else {
                        if (RuntimeInfo.getCurrentCanvas() instanceof CustomComponent) {
                            currentcanvas = RuntimeInfo.getCurrentCanvas();
                        }
                    }
                }
                if (currentcanvas != null) {
                    command.add(new MoveItemCommand((IItem) part.getModel(), currentcanvas, newIndex));
                }
            }
        }

        // Reached after every dragged part has been handled; with no match the command is left
        // without moves.
        return command;
    }

    /**
     * @see ContainerEditPolicy#getCreateCommand(CreateRequest)
     */
    @Override
    protected Command getCreateCommand(CreateRequest request) {
        return null;
    }

    /**
     * Returns whether the first edit part is the second one or one of its ancestors.
     */
    protected boolean isAncestor(EditPart editpart, EditPart editpart1) {
        // Walks up from the second part through getParent until it finds the first part or runs
        // out of parents. For example, with root A and child B, isAncestor(A, B) checks B, then A,
        // and gives true; isAncestor(B, A) stops at A's null parent and gives false.
        if (editpart == editpart1) {
            return true;
        }
        if (editpart1.getParent() != null) {
            return this.isAncestor(editpart, editpart1.getParent());
        } else {
            return false;
        }
    }

    /**
     * Show target feedback
     */
    @Override
    public void showTargetFeedback(Request request) {
        // Only move, add and create requests show feedback; everything else is ignored.
        if (request.getType().equals(REQ_MOVE) ||
                request.getType().equals(REQ_ADD) || request.getType().equals(REQ_CREATE)) {
            // Tabbed boxes show no feedback, in line with getMoveChildrenCommand never moving
            // anything into them.
            if (!(this.getHost().getModel() instanceof ItemGroup && ((ItemGroup) this.getHost().getModel()).getParent() instanceof Cell) && !(this.getHost().getModel() instanceof TabbedBox)) {
                if ((this.getHost().getModel() instanceof VpProjectModel)) {
                    DropRequest dropRequest = (DropRequest) request;
                    // On the project root the tree item under the pointer is looked up; if its
                    // model is a Cell or sits inside one, no feedback is shown, and otherwise the
                    // normal insertion feedback is drawn.
                    TreeItem treeItemAt = this.findTreeItemAt(dropRequest.getLocation());
                    if (treeItemAt != null && treeItemAt.getData() != null && treeItemAt.getData() instanceof EditPart && (((EditPart) treeItemAt.getData()).getModel() instanceof Cell || Utils.isContainedInClass((AbstractModel) ((EditPart) treeItemAt.getData()).getModel(), Cell.class))) {
                        // Not permitted
                    } else {
                        super.showTargetFeedback(request);
                    }
                } else {
                    super.showTargetFeedback(request);
                }
            }
        }
    }
}
