/*
 * Handles drops in the outline tree for edit parts dragged within the same viewer, taking the
 * dragged parts from the shared EditPartTransfer. When the target is the dragged parts' own parent
 * the drop is a reorder ("move"); otherwise it is a reparent ("orphan", then "add children"). One
 * compound command is built from the dragged parts, plus the target when reparenting, and run
 * through Application.editDomain on drop. Drags from other viewers, and any operation other than
 * DND.DROP_MOVE, are refused.
 */
package com.synezo.evc.igu.main.editor.outline;

import com.synezo.evc.igu.main.Application;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.gef.commands.UnexecutableCommand;
import org.eclipse.gef.dnd.AbstractTransferDropTargetListener;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetEvent;

public class OutlineDropListener extends AbstractTransferDropTargetListener {

/**
	 * Constructs a listener on the specified viewer.
	 * 
	 * @param viewer
	 *            the graphical viewer
	 */
	public OutlineDropListener(EditPartViewer viewer) {
		super(viewer, EditPartTransfer.getInstance());
		// With this on, whether the drop is enabled follows from whether the built command can
		// execute.
		setEnablementDeterminedByCommand(true);
	}

  protected Request createTargetRequest() {
    ChangeBoundsRequest request = new ChangeBoundsRequest(RequestConstants.REQ_MOVE);
    request.setEditParts((List)EditPartTransfer.getInstance().getObject());
    return request;
  }

  /**
   * Each dragged part adds its command for the move or orphan request. For a reparent, the same
   * request is retyped to "add children" and the target adds its own command. A missing target
   * adds UnexecutableCommand, which makes the whole compound unexecutable.
   */
  protected Command getCommand() {
    CompoundCommand cc = new CompoundCommand();
    Iterator iterator = ((List)EditPartTransfer.getInstance().getObject()).iterator();
    Request request = getTargetRequest();
    request.setType(isMoveOperation() ? RequestConstants.REQ_MOVE : "orphan");     //$NON-NLS-1$
    while (iterator.hasNext()) {
      EditPart child = (EditPart)iterator.next();
      cc.add(child.getCommand(request));
    }
    if (!isMoveOperation()) {
      request.setType("add children");      //$NON-NLS-1$
      if (getTargetEditPart() == null) {
        cc.add(UnexecutableCommand.INSTANCE);
      } else {
        cc.add(getTargetEditPart().getCommand(getTargetRequest()));
      }
    }

    return cc;
  }

  protected String getDropOperation() {
    return isMoveOperation() ? "move" : "add children"; //$NON-NLS-1$ //$NON-NLS-2$
  }

  /**
   * Selected parts and all their descendants are skipped when searching for a drop target, so a
   * node cannot be dropped into itself or into its own subtree.
   */
  protected Collection getExclusionSet() {
    List selectedEditParts = getViewer().getSelectedEditParts();
    List exclusionSet = new ArrayList(selectedEditParts);
    exclusionSet.addAll(getDescendants(selectedEditParts));
    return exclusionSet;
  }

  protected void handleDragOver() {
    // The drag source sets the transfer's viewer at drag start; a different viewer means the drag
    // began elsewhere, so the drop is refused.
    if (EditPartTransfer.getInstance().getViewer() != getViewer()) {
      getCurrentEvent().detail = DND.DROP_NONE;
      return;
    } else {
      getCurrentEvent().feedback = DND.FEEDBACK_SCROLL | DND.FEEDBACK_EXPAND;
    }
    super.handleDragOver();
  }

  protected EditPart getDraggedEditPart() {
    List selection = (List) EditPartTransfer.getInstance().getObject();
    if (selection != null && !selection.isEmpty() && selection.get(0) instanceof EditPart) {
      EditPart current = (EditPart) selection.get(0);
      return current;
    }
    return null;
  }

  /**
   * Collects depth first: for A with child B whose child is C, the result is [B, C].
   */
  protected List getDescendants(List nodes) {
    List result = new ArrayList();
    for (int i = 0; i < nodes.size(); i++) {
      EditPart node = (EditPart) nodes.get(i);
      List children = node.getChildren();
      result.addAll(children);
      result.addAll(getDescendants(children));
    }
    return result;
  }

  public boolean isEnabled(DropTargetEvent event) {
    if(event.detail != DND.DROP_MOVE) {
      return false;
    }
    return true;
  }

  /**
   * True only when every dragged part shares the first part's parent and that parent is the
   * current target. Dragging two siblings onto their own container is a move; dragging them onto
   * another container is not.
   */
  protected boolean isMoveOperation() {
    EditPart draggedEditPart = getDraggedEditPart();
    List selectedEditParts = (List) EditPartTransfer.getInstance().getObject();
    for (int i = 0; i < selectedEditParts.size(); i++) {
    EditPart current = (EditPart) selectedEditParts.get(i);
    if (current.getParent() != draggedEditPart.getParent()) {
      return false;
    }
    }
    if (draggedEditPart == null) {
      return false;
    }
    if (draggedEditPart.getParent() == getTargetEditPart()) {
      return true;
    }
    return false;
  }

  /**
   * Refreshes the drop location and retypes the request to "move" or "add children" before each
   * command is built.
   */
  protected void updateTargetRequest() {
    ChangeBoundsRequest request = (ChangeBoundsRequest) getTargetRequest();
    request.setLocation(getDropLocation());
    request.setType(getDropOperation());
  }

  protected void handleDrop() {
    updateTargetRequest();
    updateTargetEditPart();
    // With no target, or a command that cannot run, detail is set to DND.DROP_NONE to report that
    // nothing was dropped.
    if (getTargetEditPart() != null) {
      Command command = getCommand();
      if (command != null && command.canExecute()) {
        Application.editDomain.execute(command);
      } else {
        getCurrentEvent().detail = DND.DROP_NONE;
      }
      return;
    } else {
      getCurrentEvent().detail = DND.DROP_NONE;
      return;
    }
  }
}
