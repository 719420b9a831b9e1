/*
 * Accepts drops of a dragged ScreenFolderEditPart on a NavigationViewer and turns each drop into a
 * move command. The dragged part is read from the shared FolderTransfer singleton, which the
 * matching drag source fills when the drag starts and clears when it ends. isEnabled lets a drop
 * through only while that payload is a ScreenFolderEditPart. While the pointer moves, the request
 * made by createTargetRequest is kept up to date with the payload, the target part, the figure
 * under the pointer and the drop location. handleDrop then runs the resulting command on the
 * application edit domain or rejects the drop.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.commands.AbstractOperationCommand;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.NavigationRequestImpl;
import com.synezo.evc.igu.gef.generalUtilities.navigationTool.NavigationViewer;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.model.actions.ItemGroup;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.dnd.AbstractTransferDropTargetListener;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetEvent;

public class FolderDropTargetListener extends AbstractTransferDropTargetListener {

    /**
     * Creates a FolderDropTargetListener for the given {@link EditPartViewer}.
     * 
     * @param viewer
     */
    public FolderDropTargetListener(EditPartViewer viewer) {
        // Registering the FolderTransfer singleton means only drags of that transfer type reach
        // this listener.
        super(viewer, FolderTransfer.getInstance());
    }

    /**
     * @see org.eclipse.gef.dnd.AbstractTransferDropTargetListener#isEnabled(org.eclipse.swt.dnd.DropTargetEvent)
     */
    @Override
    public boolean isEnabled(DropTargetEvent event) {
        // A null payload, which is the case before a drag starts and after it finishes, gives
        // false and disables the drop.
        return (FolderTransfer.getInstance().getPayload() instanceof ScreenFolderEditPart);
    }

    /**
     * @see org.eclipse.gef.dnd.AbstractTransferDropTargetListener#handleDragOver()
     */
    @Override
    protected void handleDragOver() {
        // The drag cursor from ColorPalette is set before the superclass recomputes the target and
        // its feedback.
        getViewer().setCursor(ColorPalette.dragCursor);
        super.handleDragOver();
    }

    /**
     * updates the target request based on the location of the current drag over.
     */
    @Override
    protected void updateTargetRequest() {
    	// The cast only holds because the request was built by createTargetRequest below.
    	NavigationRequestImpl request = (NavigationRequestImpl) getTargetRequest();
        // Each update builds a new list that holds either the dragged part or nothing when the
        // payload is null.
        List objects = new ArrayList();
        ScreenFolderEditPart part = (ScreenFolderEditPart) FolderTransfer.getInstance().getPayload();
        if (part != null) {objects.add(part);}
        request.setObjects(objects);
        request.setTargetEditPart(getTargetEditPart());
        // The viewer is cast to NavigationViewer, so this listener works only on such a viewer;
        // the figure found at the drop location goes into the request with the location itself.
        request.setFigure(((NavigationViewer)getViewer()).getFigureAt(getDropLocation()));
        request.setLocation(getDropLocation());
    }

    /**
     * @see org.eclipse.gef.dnd.AbstractTransferDropTargetListener#updateTargetEditPart()
     */
    @Override
    protected void updateTargetEditPart() {
        // After the superclass picks the new target part, the request's copy is overwritten so it
        // cannot keep pointing at the previous target.
        super.updateTargetEditPart();
        ((NavigationRequestImpl) getTargetRequest()).setTargetEditPart(getTargetEditPart());
    }

    /**
     * @see org.eclipse.gef.dnd.AbstractTransferDropTargetListener#createTargetRequest()
     */
    @Override
    protected Request createTargetRequest() {
        // The request type is "NAV-REQ-MOVE", the part class is null because nothing new is
        // created, and the size is an empty Dimension.
        NavigationRequestImpl req = new NavigationRequestImpl();
        req.setTargetEditPart(getTargetEditPart());
        req.setType("NAV-REQ-MOVE");
        req.setPartClass(null);
        req.setIndex(7);

        req.setSize(new Dimension());
        return req;
    }

    /**
     * ejecuta el comando de dropear un folder encima de un item
     */
    @Override
    protected void handleDrop() {
        // The request and the target are refreshed first, so the decision below uses the final
        // pointer position.
        updateTargetRequest();
        updateTargetEditPart();

        // A drop on the main ItemGroup is refused; setting detail to DROP_NONE tells SWT that no
        // drop took place.
        if ((getTargetEditPart() != null) && (getTargetEditPart().getModel() instanceof ItemGroup) && (((ItemGroup) getTargetEditPart().getModel()).isMain())) {
            getCurrentEvent().detail = DND.DROP_NONE;
        } else if (getTargetEditPart() != null) {
            Command c = getCommand();

            // For commands built on an operation, the operation's target is set to the model under
            // the drop point, but only when that model is an AbstractModel.
            if (c instanceof AbstractOperationCommand) {
                if ((getTargetEditPart().getModel() instanceof AbstractModel)) {
                    ((AbstractOperationCommand)c).getOperation().setTarget((AbstractModel)getTargetEditPart().getModel());
                }
            }

            // A null command or one that cannot execute also ends as DROP_NONE, so the drag source
            // sees no move.
            if (c != null && c.canExecute()) {
                Application.editDomain.executeCommand(c);
            } else {
                getCurrentEvent().detail = DND.DROP_NONE;
            }
        } else {
            // With no target part under the pointer the drop is refused as well.
            getCurrentEvent().detail = DND.DROP_NONE;
        }
    }
}
