/*
 * Action that groups the selected items into a box through a GroupItemsIntoBox operation.
 * selectionChanged turns the action on only when some operation of a selected abstract model part
 * reports status 54. run() then turns the selection into abstract model parts, builds the
 * operation from them and executes it as an OperationCommand on the shared edit domain. dispose
 * detaches the selection listener.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractModelPart;
import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractModelProvider;
import com.synezo.evc.igu.gef.generalUtilities.commands.OperationCommand;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.operations.actions.GroupItemsIntoBox;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.datamanage.SelectionUtils;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class GroupItemsAction extends Action implements
        ISelectionChangedListener {

    /**
     * ID of this action.
     */
    public static final String ID = "com.synezo.evc.igu.actions.nc"; //$NON-NLS-1$

    /** The viewer. */
    protected EditPartViewer viewer;

    /**
     * Instantiates a new group items action.
     * 
     * @param viewer
     *            the viewer
     */
    public GroupItemsAction(EditPartViewer viewer) {
        // With a null viewer no listener is added, so selection changes never update the enabled
        // state.
        super();
        setId(ID);
        setText(Messages.getString("GroupItemsIntoBoxAction.0")); //$NON-NLS-1$
        setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(
                EVCPlugin.ID, "icons" + File.separator + "EditParts images"
                        + File.separator + "group.png")); //$NON-NLS-1$ //$NON-NLS-2$

        // get the viewer of the action
        this.viewer = viewer;
        if (this.viewer != null) {
            this.viewer.addSelectionChangedListener(this);
        }
    }

    /**
     * Runs this action.<br>
     * Groups items of the selection into a box.
     */
    @SuppressWarnings({
        "unchecked", "rawtypes"})
    public void run() {
        // The selection is copied into a new list before it is passed to SelectionUtils.
        List<EditPart> selectedEPs = new ArrayList<EditPart>();
        selectedEPs.addAll(viewer.getSelectedEditParts());

        List amps =
                                       SelectionUtils.getAbstractModelParts(selectedEPs);

        // The operation is built on the model of the first abstract model part, so at least one
        // part is required. selectionChanged enables the action only after finding such a part
        // with a status-54 operation.
        GroupItemsIntoBox group_operation =
                                            new GroupItemsIntoBox(
                                                    (AbstractModel) ((AbstractModelPart) amps.get(0))
                                                            .getModel());
        // The models of all parts, in selection order, become the items put into the box.
        group_operation.setItems(toModels(amps));

        // Wrapping the operation in an OperationCommand lets the edit domain run it through its
        // command stack.
        OperationCommand operation_command =
                                             new OperationCommand(
                                                     group_operation);

        // put the execution of the command in the editdomain
        Application.editDomain.execute(operation_command);
    }

    /**
     * @see org.eclipse.jface.viewers.ISelectionChangedListener#selectionChanged(org.eclipse.jface.viewers.SelectionChangedEvent)
     */
    @SuppressWarnings({
        "unchecked", "rawtypes"})
    public void selectionChanged(SelectionChangedEvent e) {
        // Stops at the first matching operation and leaves the action enabled; an exception
        // anywhere in the scan, or no match, leaves it disabled.
        try {

            List<EditPart> selectedEPs = new ArrayList<EditPart>();
            selectedEPs.addAll(viewer.getSelectedEditParts());

            List<AbstractModelProvider> amps =
                                               (List<AbstractModelProvider>) (List) SelectionUtils.getAbstractModelParts(selectedEPs);

            // enable the action if any operation of the selection has status 54
            for (AbstractModelProvider amp : amps) {
                Iterator<Operation> operationsIterator =
                                                         amp.getOperations()
                                                                 .iterator();
                while (operationsIterator.hasNext()) {
                    Operation operation = operationsIterator.next();
                    if (operation.getStatus() == 54) {
                        setEnabled(true);
                        return;
                    }
                }
            }

        } catch (Exception ex) {
            // the action will be set disabled
            setEnabled(false);
        }

        // the action is disabled
        setEnabled(false);

    }

    /**
     * Disposes this action.<br>
     * Removes the selection changed listener from the viewer
     */
    public void dispose() {
        // After this the viewer is null, so the action must not run again.
        viewer.removeSelectionChangedListener(this);
        viewer = null;
    }

    /**
     * Maps each edit part to its model, keeping the order; an empty list gives an empty result.
     */
    private List<Object> toModels(List<EditPart> items) {
        List<Object> models = new ArrayList<Object>();
        for (EditPart item : items) {
            models.add(item.getModel());
        }
        return models;
    }

}
