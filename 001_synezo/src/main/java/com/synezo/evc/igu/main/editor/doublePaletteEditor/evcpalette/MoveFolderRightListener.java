/*
 * A button handler that moves the folder selected in the palette one step right. It builds an
 * OrderMoveRightFolderOperation from the palette's model and that folder and passes it to the
 * palette's executeFilledCommand.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette;

import com.synezo.evc.model.actions.folders.AbstractFolder;
import com.synezo.evc.operations.actions.folders.OrderMoveRightFolderOperation;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class MoveFolderRightListener extends SelectionAdapter {
    final PaletteViewComposite palette;
    MoveFolderRightListener(PaletteViewComposite palette) {
        this.palette = palette;
    }
    public void widgetSelected(SelectionEvent e) {
    	AbstractFolder folder = palette.getSelectedFolder();
        // With no folder selected, the click does nothing.
        if (folder != null) {
            OrderMoveRightFolderOperation operation = new OrderMoveRightFolderOperation(palette.model, folder);
            palette.executeFilledCommand(operation);
        }
    }
}
