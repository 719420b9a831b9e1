/*
 * Enables a row-selection action only while exactly one model is selected and that model lists an
 * executable SelectRowOperation. The constructor subscribes the action to the editor viewer's
 * selection changes. On each change, selectionChanged searches the selected model's operations and
 * caches the match in the operation field. run later wraps that field in an OperationCommand for
 * Application.editDomain. dispose must come last, because it unsubscribes and drops the viewer
 * reference.
 */
package com.synezo.evc.igu.actions.tables;

import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractModelProvider;
import com.synezo.evc.igu.gef.generalUtilities.commands.OperationCommand;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.GraphicalEditorPart;
import com.synezo.evc.operations.actions.tables.SelectRowOperation;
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
 * Selects a row
 */
public class SelectRowAction extends Action implements ISelectionChangedListener {

    public static final String ID = "com.synezo.evc.igu.actions.SelectRowAction";
    /**
     * Initialized before the constructor body, so the selectRowTable text is available to setText.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
    private GraphicalEditorPart editor= null;
    private EditPartViewer viewer = null;
    Command command = null;
    /**
     * Holds the executable SelectRowOperation found by the most recent selectionChanged, or null;
     * run reads nothing else.
     */
    Operation operation;

    public SelectRowAction(GraphicalEditorPart editor) {
        this.editor = editor;
        viewer = editor.getViewer();
        setId(SelectRowAction.ID);
        setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID, "icons" + File.separator + "EditParts images" + File.separator + "table-select-row.png"));
        setText(bundle.getString("selectRowTable"));
        // Each later selection change in the viewer recomputes both the cached operation and the
        // enabled state.
        viewer.addSelectionChangedListener(this);
    }
    /**
     * When invoked, creates a command for the operation and executes it.
     */
    @Override
    public void run() {
        // A null operation means no usable selection, so nothing is executed.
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
     * Makes the action enabled only when its possible to select a row.
     *
     * @inheritDoc
     */
    @Override
    public void selectionChanged(SelectionChangedEvent event) {
        // Dropping the previous result first means a selection without a match can never run the
        // old operation.
        operation = null;
        List bs = new ArrayList();
        // The selected edit parts are copied into a fresh list, which getModels then works on.
        bs.addAll(viewer.getSelectedEditParts());
        List bsL = SelectionUtils.getModels(bs);

        // Selecting, for example, two rows gives a size of 2, skips the search and ends disabled
        // through the null check below.
        if (bsL.size() == 1) {
            try {
                // ClassCastException for a non-provider model is caught and disables the action.
                AbstractModelProvider mvP = (AbstractModelProvider) bsL.get(0);

                for (Operation op : (List<Operation>) mvP.getOperations()) {
                    // Only an operation that is both a SelectRowOperation and executable is
                    // accepted, and the loop stops at the first one.
                    if (op instanceof SelectRowOperation && ((SelectRowOperation) op).isExecutable()) {
                        setEnabled(true);
                        operation = op;
                        break;
                    }
                }
            } catch (Exception e) {
                setEnabled(false);
            }
        }
        // Reached on every path, so any case that cached no operation ends disabled.
        if (operation == null) {
            setEnabled(false);
        }

    }
}
