/*
 * Keeps an action in step with the selection in the editor's viewer and, when run, executes the
 * new-row operation found on the selected model. The constructor registers the action as a
 * selection listener. Each selectionChanged call clears the cached operation and looks for an
 * executable NewTableRowOperation on the single selected model. It stores what it finds in the
 * operation field and sets the enabled state. run wraps that cached operation in an
 * OperationCommand and hands it to Application.editDomain.
 */
package com.synezo.evc.igu.actions.tables;

import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractModelProvider;
import com.synezo.evc.igu.gef.generalUtilities.commands.OperationCommand;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.GraphicalEditorPart;
import com.synezo.evc.operations.actions.tables.NewTableRowOperation;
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
 * Add a new row to the table containing the selected object
 */
public class NewTableRowAction extends Action implements ISelectionChangedListener {

    public static final String ID = "com.synezo.evc.igu.actions.NewTableRowAction";
    /**
     * Field initializers run before the constructor body, so the bundle is loaded by the time
     * setText reads its newRowTable key.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
    private GraphicalEditorPart editor = null;
    private EditPartViewer viewer = null;
    Command command = null;
    /**
     * Set only by selectionChanged and read by run. It is null until the first selection event, or
     * when no executable operation was found.
     */
    Operation operation;

    public NewTableRowAction(GraphicalEditorPart editor) {
        this.editor = editor;
        viewer = editor.getViewer();
        setId(NewTableRowAction.ID);
        setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID, "icons" + File.separator + "EditParts images" + File.separator + "new-row.png"));
        setText(bundle.getString("newRowTable"));
        // From here on, every selection change in the viewer calls selectionChanged, which decides
        // the enabled state.
        viewer.addSelectionChangedListener(this);
    }

    /**
     * When invoked, creates a command for the new row and executes it.
     */
    @Override
    public void run() {
        // With no cached operation, run does nothing.
        if (operation != null) {
            command = new OperationCommand(operation);
            Application.editDomain.execute(command);
        }
    }

    /**
     * Disposes the action.
     */
    public void dispose() {
        // The viewer is nulled after unregistering, so selectionChanged must not be reached after
        // dispose.
        viewer.removeSelectionChangedListener(this);
        viewer = null;
    }

    /**
     * Makes the action enabled only when its possible to create a new row.
     *
     * @inheritDoc
     */
    @Override
    public void selectionChanged(SelectionChangedEvent event) {
        // Cleared first so an operation cached for an earlier selection can never be run.
        operation = null;

        // The viewer's selected edit parts are copied into a new list, and getModels works on that
        // copy.
        List bs = new ArrayList();
        bs.addAll(viewer.getSelectedEditParts());
        List bsL = SelectionUtils.getModels(bs);

        // Only a single selected model is considered; selecting two cells, or nothing, disables
        // the action.
        if (bsL.size() == 1) {
            try {
                // A model that is not an AbstractModelProvider throws ClassCastException here,
                // which the catch below turns into a disabled action.
                AbstractModelProvider mvP = (AbstractModelProvider) bsL.get(0);
                for (Operation op : (List<Operation>) mvP.getOperations()) {
                    // The first executable match wins and later operations are not examined.
                    if (op instanceof NewTableRowOperation && ((NewTableRowOperation) op).isExecutable()) {
                        setEnabled(true);
                        operation = op;
                        break;
                    }
                }
                if (operation == null) setEnabled(false);
            } catch (Exception e) {
                setEnabled(false);
            }
        } else {
            setEnabled(false);
        }
    }
}
