/*
 * Marks an editor as saved once its project has been written. LayoutEditor.doSave runs it on the
 * UI thread through syncExec and passes a monitor that is never null. It calls the editor's
 * setDirty and firePropertyChange through LayoutEditor's static forwards.
 */
package com.synezo.evc.igu.main.editor;

import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.GraphicalEditorPart;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.ui.IEditorPart;

/**
 * Runs when a save completes. It marks the command stack's save point, clears the dirty flag,
 * disables the save action, then fires PROP_DIRTY so listeners update.
 */
class MarkSavedRunnable implements IRunnableWithProgress {
    final LayoutEditor editor;
    
    MarkSavedRunnable(LayoutEditor layouteditor) {
        editor = layouteditor;
    }

    public void run(IProgressMonitor pm) throws InvocationTargetException, InterruptedException {
        pm.beginTask(LayoutEditor.getMessages().getString("msgSaving"), 9);
        ((GraphicalEditorPart) editor).getDefaultEditDomain().getCommandStack().markSaveLocation();
        // Because the save location was just marked, the command stack now reports clean, so this
        // flag agrees with what commandStackChanged computes next.
        LayoutEditor.setDirty(editor, false);
        Application.mainActions.getRegistry().getAction("savePrototypeAction").setEnabled(false);
        // Fired last, after the flag and the action agree, so listeners read the new state.
        LayoutEditor.firePropertyChange(editor, IEditorPart.PROP_DIRTY);
    }
}
