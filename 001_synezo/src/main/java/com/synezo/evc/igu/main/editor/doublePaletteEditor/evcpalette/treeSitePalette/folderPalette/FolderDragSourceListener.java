package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.dnd.AbstractTransferDragSourceListener;
import org.eclipse.swt.dnd.DragSourceEvent;

/**
 * Drags exactly one ScreenFolderEditPart. The part is kept as the FolderTransfer payload so the
 * drop side can inspect it during the drag.
 */
public class FolderDragSourceListener extends AbstractTransferDragSourceListener {

	/**
	 * Creates a FolderDragSourceListener for the given
	 * {@link EditPartViewer}.
	 * 
	 * @param viewer
	 *            the EditPartViewer the drag originates from
	 */
	public FolderDragSourceListener(EditPartViewer viewer) {
		super(viewer, FolderTransfer.getInstance());
	}

	/**
	 * @see org.eclipse.gef.dnd.AbstractTransferDragSourceListener#dragFinished(DragSourceEvent)
	 */
    @Override
	public void dragFinished(DragSourceEvent event) {
		// Runs after every drag, whether dropped or cancelled, so a later drag never sees a
		// leftover payload.
		FolderTransfer.getInstance().setPayload(null);
	}

	/**
	 * @see org.eclipse.gef.dnd.AbstractTransferDragSourceListener#dragSetData(DragSourceEvent)
	 */
    @Override
	public void dragSetData(DragSourceEvent event) {
		event.data = getDraggedPart();
	}

	/**
	 * @see org.eclipse.gef.dnd.AbstractTransferDragSourceListener#dragStart(DragSourceEvent)
	 */
    @Override
	public void dragStart(DragSourceEvent event) {
        Object part= getDraggedPart();
        // Cancels the drag when the selection is not valid. The payload is still written, so a
        // null clears any earlier part.
        if (part == null) {event.doit= false;}
        FolderTransfer.getInstance().setPayload(part);
	}

	/**
	 * @return the single selected {@link ScreenFolderEditPart}, or <code>null</code>
	 *         if the selection is not exactly one such part
	 */
	protected Object getDraggedPart() {
		// Zero or several selected parts, or one of another type, yield null.
		if(getViewer().getSelectedEditParts().size() == 1) {
            EditPart part = (EditPart) getViewer().getSelectedEditParts().get(0);
            if (part instanceof ScreenFolderEditPart) return part;
        }
        return null;
	}

}
