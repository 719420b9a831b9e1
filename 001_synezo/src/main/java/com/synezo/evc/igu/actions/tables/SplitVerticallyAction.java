/*
 * Enables a vertical-split action only while a single selected model offers an executable
 * SplitVerticallyOperation, and executes that operation when run. The constructor registers the
 * action for the editor viewer's selection changes. Each change makes selectionChanged search the
 * model's operations and cache the match. run wraps the cached match in an OperationCommand and
 * passes it to Application.editDomain. dispose unregisters the action and nulls the viewer, so it
 * must be the final call.
 */
package com.synezo.evc.igu.actions.tables;

import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractModelProvider;
import com.synezo.evc.igu.gef.generalUtilities.commands.OperationCommand;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.GraphicalEditorPart;
import com.synezo.evc.operations.actions.tables.SplitVerticallyOperation;
import com.synezo.util.datamanage.SelectionUtils;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.commands.Command;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Splits a table vertically.
 */
public class SplitVerticallyAction extends Action implements ISelectionChangedListener {

    public static final String ID = "com.synezo.evc.igu.actions.SplitVerticallyAction";
    /**
     * Initialized before the constructor body, so setText can read the splitVertically key.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
    private GraphicalEditorPart editor = null;
    private EditPartViewer viewer = null;
    Command command = null;
    /**
     * Set by selectionChanged to the executable SplitVerticallyOperation of the selected model, or
     * null when there is none.
     */
    Operation operation;

    public SplitVerticallyAction(GraphicalEditorPart editor) {
        this.editor = editor;
        viewer = editor.getViewer();
        setId(SplitVerticallyAction.ID);
        setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID, "icons" + File.separator + "EditParts images" + File.separator + "splitv.png"));
        setText(bundle.getString("splitVertically"));
        // After this call, the viewer drives the enabled state through selectionChanged on every
        // selection change.
        viewer.addSelectionChangedListener(this);
    }
    /**
     * When invoked, creates a command for the operation and executes it.
     */
    @Override
    public void run() {
        // Without a cached operation, for instance before any selection event, run is a no-op.
        if (operation != null) {
            command = new OperationCommand(operation);
            Application.editDomain.execute(command);
        }
    }

    /**
     * Disposes the action.
     */
    public void dispose() {
        viewer.removeSelectionChangedListener(this);
        viewer = null;
    }

    /**
     * Makes the action enabled only when its possible to split vertically.
     *
     * @inheritDoc
     */
    @Override
    public void selectionChanged(SelectionChangedEvent event) {
        // Reset first so that only the current selection can supply an operation to run.
        operation = null;
        List bs = new ArrayList();
        // The viewer's selected edit parts go into a separate list, and getModels works on that
        // list.
        bs.addAll(viewer.getSelectedEditParts());
        List bsL = SelectionUtils.getModels(bs);

        // With, say, three selected cells the size is 3, the search is skipped and the null check
        // below disables the action.
        if (bsL.size() == 1) {
            try {
                // A ClassCastException from a non-provider model lands in the catch and disables
                // the action.
                AbstractModelProvider mvP = (AbstractModelProvider) bsL.get(0);
                for (Operation op : (List<Operation>) mvP.getOperations()) {
                    // Both the type test and isExecutable must hold; the loop stops at the first
                    // operation that passes.
                    if (op instanceof SplitVerticallyOperation && ((SplitVerticallyOperation) op).isExecutable()) {
                        setEnabled(true);
                        operation = op;
                        break;
                    }
                }
            } catch (Exception e) {
                setEnabled(false);
            }
        }
        // Every path ends here, so any outcome without a cached operation disables the action.
        if (operation == null) {
            setEnabled(false);
        }

    }
}
