/*
 * Duplicates the selected graphical elements, placing each copy 20 pixels right of and below its
 * source, in the same parent item group. run filters the viewer selection and asks the operation
 * factory for each element's operation. For each element that yields a copy operation,
 * createOffsetCommand fills its parameters. The resulting commands are gathered into one
 * SelectionCompoundCommand, so a single execute on the application's edit domain runs them
 * together. After execution, the viewer reveals whatever part is then last in its selection.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.igu.gef.actions.PasteAction;
import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractModelPart;
import com.synezo.evc.igu.gef.generalUtilities.commands.FilledOperationCommand;
import com.synezo.evc.igu.gef.generalUtilities.commands.SelectionCompoundCommand;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.operations.actions.navigationComponents.CopyNavigationItemOperation;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.siteXmlDef.Igu.model.operations.OperationFactory;
import com.synezo.util.datamanage.SelectionUtils;
import com.synezo.util.siteorg.sitexmldef.operations.common.CopyOperation;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;

/**
 * Action in charge of duplicating selected Widgets in the Site Editor
 */
public class DuplicateAction extends PasteAction {

    /**
     * Identifier passed to setId in the constructor.
     */
    public final static String ID = "com.synezo.evc.igu.actions.ld";

    Command command;

    /**
     * Creates a new action for duplicate
     */
    public DuplicateAction(EditPartViewer viewer) {
        super(viewer);
        this.setId(ID);
        setText(operationsBundle.getString("duplicate"));
    }

    /**
     * @see com.synezo.evc.igu.gef.actions.PasteAction
     */
    public void run() {
        // Copies the viewer's selection into a typed list so it can be handed to the generic
        // filter.
        List<GraphicalEditPart> selectedParts = new ArrayList<GraphicalEditPart>();
        selectedParts.addAll(this.viewer.getSelectedEditParts());
        // Up to now, deny compound selection
        List<AbstractModelPart> parts = 
                SelectionUtils.<AbstractModelPart> filterSelection(selectedParts);
        // Created on the first usable command only; if no element yields one, it stays null and
        // nothing is executed or revealed.
        SelectionCompoundCommand globalDuplicateCommand = null;

        for (AbstractModelPart part : parts) {
            if (part.getModel() 
                   instanceof GraphicalLook) {
                GraphicalLook model = (GraphicalLook) part.getModel();

                // An exception while building the command for one element drops only that element;
                // the loop carries on with the rest.
                try {
                    // Get copy operation on layout tools
                    Operation op = 
                            OperationFactory.createOperation(part.getModelElement(), 
                            		"_layouttools", 8);

                    // Identify right operation

                    // Condition can be applied only to copy operations
                    // CopyNavigation not supported
                    if ((op != null) && (op instanceof CopyOperation)
                            && !(op instanceof CopyNavigationItemOperation)) {
                        // The copy's source model is set to the element's parent item group before
                        // createOffsetCommand fills the remaining parameters.
                        if (op instanceof CopyOperation) {
                            (
                               (CopyOperation) op).setSourceModel(
                                   model.getParentItemGroup());
                        }
                        // Operation identified -> offset it!
                        FilledOperationCommand filledCommand = 
                                createOffsetCommand(part,
                                op, model);
                        // A null result means the operation's destination parameter cannot hold
                        // this element's parent group, so the element is not duplicated.
                        if (filledCommand != null) {

                            if (globalDuplicateCommand == null) {
                                globalDuplicateCommand = 
                                  new SelectionCompoundCommand(this.viewer);
                            }
                            globalDuplicateCommand.add(filledCommand);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

        if (globalDuplicateCommand != null) {
            // The selection is cleared before execution, so the selection read afterwards comes
            // from the executed command rather than from the original parts.
            this.viewer.deselectAll();
            Application.editDomain.
            execute(globalDuplicateCommand);
            // The viewer's selection after execution; only its last entry is used.
            List<GraphicalEditPart> parts2 =
               new ArrayList<GraphicalEditPart>();
            parts2.addAll(this.viewer.getSelectedEditParts());
            if (parts2.size() > 0) {
                GraphicalEditPart p = parts2.get(parts2.size()-1);
                // For a graphical model, its canvas object fires "refresh_scrolls" with null old
                // and new values before the part is revealed.
                if (p != null && p.getModel() 
                		instanceof GraphicalLook) {
                    ((GraphicalLook)p.getModel()).
                    getCanvasObject().firePropertyChange("refresh_scrolls",
                            null, null);
                }
                // Scrolls the viewer so the chosen part is visible.
                this.viewer.reveal(p);
            }
            parts2.clear();
        }

    }

    /**
     * Create an offset copy command
     */
    protected FilledOperationCommand createOffsetCommand(GraphicalEditPart part,
            Operation op, GraphicalLook model) {
        // Fills the operation's own parameter list in place and returns null only when the
        // destination group type does not match. Parameters with other names keep their values.
        // Example: an element at (100, 40) gets a position parameter of (120, 60).
        FilledOperationCommand command;
        List<OperationParameter> parameters = op.getParameters();
        for (OperationParameter parameter : parameters) {
            if (parameter.getName().equals(
                    "position")) {
                parameter.setValue(new EVCPoint(model.getPosition().x + 20, model
                        .getPosition().y + 20));
                continue;
            }
            if (parameter.getName().equals(
                    "destinationItemGroup")) {
                // The parameter's declared type must accept the parent group; otherwise the whole
                // duplicate of this element is abandoned.
                if (parameter.getType()
                        .isInstance(model.getParentItemGroup())) {
                    parameter.setValue(model
                            .getParentItemGroup());
                } else {
                    return null;
                }
                continue;
            }
            if (parameter.getName()
                    .equals(
                    		"fireEvent")) {
                // The copy is made with event firing switched off.
                parameter.setValue(Boolean.valueOf(false));
            }
        }

        // Wraps the operation with the same list that was just modified.
        command = new FilledOperationCommand(op, parameters);
        return command;
    }

}
