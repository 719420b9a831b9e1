/*
 * Groups two or more selected model elements by running a GroupOperation through the application's
 * edit domain. run filters the viewer selection and gives up for fewer than two elements. It
 * collects each selected part's model, then searches every provider's operations for a
 * GroupOperation of type 47 and hands it the collected models. The operation is executed as an
 * OperationCommand only if canGroup accepts it. Any exception ends the action without executing
 * anything.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractModelProvider;
import com.synezo.evc.igu.gef.generalUtilities.commands.OperationCommand;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.operations.actions.GroupOperation;
import com.synezo.util.datamanage.SelectionUtils;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.commands.Command;
import org.eclipse.jface.action.Action;

public class GroupAction extends Action {

    /**
     * Identifier passed to setId in the constructor.
     */
    public static final String ID = "com.synezo.evc.igu.actions.mc";

    /**
     * Contains the reference to a EditPartViewer
     */
    protected EditPartViewer viewer;

    /**
     * Holds the command most recently executed by run.
     */
    Command command;

    public GroupAction(EditPartViewer viewer) {
        this.setId(ID);
        this.viewer = viewer;
    }

    public void run() {

        try {

            // Generate a list with the models from EditParts
        	List<EditPart> selectionList = 
        			new ArrayList<EditPart>();
        	selectionList.addAll(
        			viewer.getSelectedEditParts());
            List<AbstractModelProvider> selectedModels =
                    SelectionUtils.<AbstractModelProvider>
                    filterSelection(selectionList);

            // If less than 2, not needed
            if (selectedModels.size() <= 1) {
                // An empty or single-element selection does nothing.
                return;
            }
            // The filtered providers are edit parts, so the raw cast lets collectModels read each
            // one's model.
            List<Object> modelItems = collectModels((List) selectedModels);

            GroupOperation groupOperation = null;
            // break leaves only the inner loop. Every provider with a matching operation gets the
            // items, and the operation from the last such provider is the one used.
            for (AbstractModelProvider provider : selectedModels) {
                for (Operation op : (Iterable<Operation>) provider.getOperations()) {
                    if ((op.getType() == 47)
                            && (op instanceof GroupOperation)) {
                        groupOperation = (GroupOperation) op;
                        groupOperation.setItems(modelItems);
                        break;
                    }
                }
            }

            // canGroup makes the final decision after the items are set.
            if ((groupOperation != null) && groupOperation.canGroup()) {
                command = new OperationCommand(groupOperation);
                Application.editDomain
                        .execute(command);
            }

        } catch (Exception e) {
        }
    }

    private List<Object> collectModels(List<EditPart> partList) {
        List<Object> ans = new ArrayList<Object>();
        for (EditPart part : partList) {
            ans.add(part.getModel());
        }
        return ans;
    }

}
