/*
 * Opens a project file dropped onto the workbench, but only when the drop is exactly one file
 * whose name ends in ".vp". The listener offers FileTransfer as its transfer and reports itself
 * enabled only for that data type. It forces copy semantics when a drag enters, and on drop
 * classifies the file list with getOperation before running OpenProjectAction.
 */
package com.synezo.evc.igu.main;

import com.synezo.evc.igu.actions.OpenProjectAction;

import org.eclipse.jface.util.TransferDropTargetListener;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTargetAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.ui.PlatformUI;

/**
 * Opens a prototype file (.vp) dropped on the program's palettes.
 */
public class AppDropTargetListener extends DropTargetAdapter implements TransferDropTargetListener
{

    public Transfer getTransfer()
    {
        return FileTransfer.getInstance();
    }

    public boolean isEnabled(DropTargetEvent event)
    {
        return getTransfer().isSupportedType(event.currentDataType);
    }

    static AppDropOperations getOperation(String[] files)
    {
        // The suffix test ignores case, so "Demo.VP" opens; a null array, no files, two or more
        // files or any other extension yield NONE.
        return files != null && files.length == 1 && files[0].toLowerCase().endsWith(".vp")
                ? AppDropOperations.OPEN_PROJECT : AppDropOperations.NONE;
    }

    @Override
    public void dragEnter(DropTargetEvent event)
    {
        event.detail = DND.DROP_COPY;
    }

    @Override
    public void drop(DropTargetEvent event)
    {
        String[] files = (String[]) event.data;
        if (getOperation(files) == AppDropOperations.OPEN_PROJECT)
        {
            new OpenProjectAction(PlatformUI.getWorkbench().getActiveWorkbenchWindow(), files[0], false).run();
        }
    }

    public static enum AppDropOperations
    {

        NONE,
        OPEN_PROJECT;

        private static final AppDropOperations[] operationValues = new AppDropOperations[]
        {
            NONE, OPEN_PROJECT
        };
    }

}
