/*
 * Keeps a column-selection action enabled only while exactly one model is selected and that model
 * offers an executable SelectColumnOperation. The constructor registers the action as a listener
 * on the editor's viewer. After that, selectionChanged finds and caches the operation each time
 * the selection changes. run wraps the cached operation in an OperationCommand executed through
 * Application.editDomain. dispose unregisters the listener and nulls the viewer, so
 * selectionChanged must not run after it.
 */
package com.synezo.evc.igu.actions.tables;

import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractModelProvider;
import com.synezo.evc.igu.gef.generalUtilities.commands.OperationCommand;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.GraphicalEditorPart;
import com.synezo.evc.operations.actions.tables.SelectColumnOperation;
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
 * Selects a column
 */
public class SelectColumnAction extends Action implements ISelectionChangedListener {

    public static final String ID = "com.synezo.evc.igu.actions.SelectColumnAction";
    /**
     * Loaded with SXDLocale's current locale before the constructor body runs; setText reads its
     * selectColumnTable key.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
    private GraphicalEditorPart editor = null;
    private EditPartViewer viewer = null;
    Command command = null;
    /**
     * Written only by selectionChanged, so run always acts on the operation found for the latest
     * selection event.
     */
    Operation operation;

    public SelectColumnAction(GraphicalEditorPart editor) {
        this.editor = editor;
        viewer = editor.getViewer();
        setId(SelectColumnAction.ID);
        setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID, "icons" + File.separator + "EditParts images" + File.separator + "table-select-column.png"));
        setText(bundle.getString("selectColumnTable"));
        // Registering here makes selectionChanged the sole place where the enabled state is set.
        viewer.addSelectionChangedListener(this);
    }
    /**
     * When invoked, creates a command for the operation and executes it.
     */
    @Override
    public void run() {
        // Null when no selection event has arrived yet or the last one found nothing, in which
        // case run is a no-op.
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
     * Makes the action enabled only when its possible to select a column.
     *
     * @inheritDoc
     */
    @Override
    public void selectionChanged(SelectionChangedEvent event) {
        // Reset before the search so a failed lookup leaves it null and the final check disables
        // the action.
        operation = null;
        List bs = new ArrayList();
        bs.addAll(viewer.getSelectedEditParts());
        List bsL = SelectionUtils.getModels(bs);

        // Any count other than one skips the search and falls through to the null check below.
        if (bsL.size() == 1) {
            try {
                // A model of another type throws ClassCastException, caught below.
                AbstractModelProvider mvP = (AbstractModelProvider) bsL.get(0);

                for (Operation op : (List<Operation>) mvP.getOperations()) {
                    // The first executable SelectColumnOperation in the model's list is taken; the
                    // rest are ignored.
                    if (op instanceof SelectColumnOperation && ((SelectColumnOperation) op).isExecutable()) {
                        setEnabled(true);
                        operation = op;
                        break;
                    }
                }
            } catch (Exception e) {
                setEnabled(false);
            }
        }
        // This one check covers three cases: zero or several models, no executable
        // SelectColumnOperation on the model, and an exception during the search.
        if (operation == null) {
            setEnabled(false);
        }
    }
}
