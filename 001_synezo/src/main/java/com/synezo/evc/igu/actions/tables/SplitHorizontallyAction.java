/*
 * Enables a horizontal-split action only while one model is selected that offers an executable
 * SplitHorizontallyOperation, and runs that operation on demand. The constructor hooks the action
 * to the editor viewer's selection events. selectionChanged rebuilds the cached operation from the
 * current selection each time. run turns the cached operation into an OperationCommand executed by
 * Application.editDomain. After dispose the listener is gone and the viewer is null, so
 * selectionChanged must not run again.
 */
package com.synezo.evc.igu.actions.tables;

import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractModelProvider;
import com.synezo.evc.igu.gef.generalUtilities.commands.OperationCommand;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.GraphicalEditorPart;
import com.synezo.evc.operations.actions.tables.SplitHorizontallyOperation;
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
 * Splits a table horizontally.
 */
public class SplitHorizontallyAction extends Action implements ISelectionChangedListener {

    public static final String ID = "com.synezo.evc.igu.actions.SplitHorizontallyAction";
    /**
     * Loaded at field initialization with the current SXDLocale, ready for setText's
     * splitHorizontally key.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
    private GraphicalEditorPart editor = null;
    private EditPartViewer viewer = null;
    Command command = null;
    /**
     * Shared between selectionChanged, which sets it, and run, which executes it; null means
     * nothing to split.
     */
    Operation operation;

    public SplitHorizontallyAction(GraphicalEditorPart editor) {
        this.editor = editor;
        viewer = editor.getViewer();
        setId(SplitHorizontallyAction.ID);
        setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID, "icons" + File.separator + "EditParts images" + File.separator + "splith.png"));
        setText(bundle.getString("splitHorizontally"));
        // Subscribing here means the enabled state is computed afresh on every selection change.
        viewer.addSelectionChangedListener(this);
    }
    /**
     * When invoked, creates a command for the operation and executes it.
     */
    @Override
    public void run() {
        // run does nothing when the last selection event cached no operation.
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
     * Makes the action enabled only when its possible to split horizontally.
     *
     * @inheritDoc
     */
    @Override
    public void selectionChanged(SelectionChangedEvent event) {
        // Cleared before searching so a stale split operation from an earlier selection cannot
        // survive.
        operation = null;
        List bs = new ArrayList();
        // Copies the viewer's selected edit parts into a new list before getModels reads them.
        bs.addAll(viewer.getSelectedEditParts());
        List bsL = SelectionUtils.getModels(bs);

        // The split is offered only for exactly one selected model; any other count leaves
        // operation null.
        if (bsL.size() == 1) {
            try {
                // If the model is not an AbstractModelProvider, the cast throws and the catch
                // disables the action.
                AbstractModelProvider mvP = (AbstractModelProvider) bsL.get(0);

                for (Operation op : (List<Operation>) mvP.getOperations()) {
                    // The first executable SplitHorizontallyOperation found ends the search.
                    if (op instanceof SplitHorizontallyOperation && ((SplitHorizontallyOperation) op).isExecutable()) {
                        setEnabled(true);
                        operation = op;
                        break;
                    }
                }
            } catch (Exception e) {
                setEnabled(false);
            }
        }
        // Catches all remaining cases: wrong selection count, no executable split, or an exception
        // mid-search.
        if (operation == null) {
            setEnabled(false);
        }

    }
}
