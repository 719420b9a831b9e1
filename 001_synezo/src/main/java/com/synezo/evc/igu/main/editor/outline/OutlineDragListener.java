package com.synezo.evc.igu.main.editor.outline;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.dnd.AbstractTransferDragSourceListener;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.Transfer;

/**
 * Drag source for the outline. It publishes the selected edit parts through the shared
 * EditPartTransfer and reselects the dragged items after the drop.
 */
public class OutlineDragListener extends AbstractTransferDragSourceListener {

  /** The dragged models */
  private List draggedModels;

  /**
   * Creates a new tree drag source on the specified tree.
   *
   * @param viewer the treeviewer
   */
  public OutlineDragListener(EditPartViewer viewer) {
    super(viewer, EditPartTransfer.getInstance());
  }

  /**
   * Creates a new drag source on the specified viewer with the given transfer.
   *
   * @param viewer the graphical viewer
   * @param xfer the transfer
   */
  public OutlineDragListener(EditPartViewer viewer, Transfer xfer) {
    super(viewer, xfer);
  }

  /**
   * Sets the selected edit parts as the drag data.
   * 
   * @param event the drag event
   */
  public void dragSetData(DragSourceEvent event) {
    event.data = getViewer().getSelectedEditParts();
  }

  /**
   * @see org.eclipse.gef.dnd.AbstractTransferDragSourceListener#dragStart(org.eclipse.swt.dnd.DragSourceEvent)
   */
  public void dragStart(DragSourceEvent event) {
    // The source viewer is recorded so the drop listener can refuse drags that come from another
    // viewer.
    EditPartTransfer.getInstance().setViewer(getViewer());
    List l = getViewer().getSelectedEditParts();
    EditPartTransfer.getInstance().setObject(l);
    // Models are kept rather than edit parts, because after a move the selection is found again by
    // looking up each model in the registry.
    captureDraggedModels(l);
  }

  /**
   * @see org.eclipse.gef.dnd.AbstractTransferDragSourceListener#dragFinished(org.eclipse.swt.dnd.DragSourceEvent)
   */
  public void dragFinished(DragSourceEvent event) {
    // Clears the shared transfer state so a later drag never sees stale edit parts or a stale
    // viewer.
    EditPartTransfer.getInstance().setObject(null);
    EditPartTransfer.getInstance().setViewer(null);
    // A cancelled drag (doit false) leaves the selection as it is and only drops the model
    // references.
    if (event.doit)
      selectDraggedParts();
    else
      draggedModels = null;
  }

  /**
   * Restores the selection to the users dragged items, based on the dragged models.
   */
  protected void selectDraggedParts() {
    List selections = new ArrayList();
    for (int i = 0; i < draggedModels.size(); i++) {
      Object part = getViewer().getEditPartRegistry().get(draggedModels.get(i));
      // Models that no longer have an edit part after the drop are left out of the new selection.
      if (part != null) {
        selections.add(part);
      }
    }
    getViewer().setSelection(new StructuredSelection(selections));
    // Release reference to models
    draggedModels = null;
  }

  /**
   * Keeps a reference of the models whose editparts were the sources of the drag.
   * 
   * @param editparts the dragged editparts
   */
  protected void captureDraggedModels(List editparts) {
    draggedModels = new ArrayList();
    for (int i = 0; i < editparts.size(); i++) {
      EditPart editpart = (EditPart) editparts.get(i);
      draggedModels.add(editpart.getModel());
    }
  }
}
