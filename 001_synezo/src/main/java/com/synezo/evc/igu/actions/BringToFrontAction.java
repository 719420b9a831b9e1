/*
 * Provides a JFace action that brings the single selected item to the front of its parent group's
 * stacking order. The constructor sets label, icon and a tooltip whose shortcut uses Ctrl+Shift,
 * or Cmd+Shift on a Mac, and registers the action on the editor's viewer so selectionChanged
 * recomputes enablement. run picks a matching operation from the selected edit part and executes
 * it as an OperationCommand through the application's edit domain; dispose removes the listener.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractModelProvider;
import com.synezo.evc.igu.gef.generalUtilities.commands.OperationCommand;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.main.editor.doublePaletteEditor.GraphicalEditorPart;
import com.synezo.evc.model.actions.Tab;
import com.synezo.evc.model.actions.TextCell;
import com.synezo.evc.model.actions.interfaces.IItem;
import com.synezo.evc.model.actions.navigationComponents.NavigationItem;
import com.synezo.evc.model.lookAndFeel.LayoutStyle.LayoutType;
import com.synezo.evc.operations.actions.OrderBringToFrontOperation;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class BringToFrontAction extends Action implements ISelectionChangedListener {

    /**
     * The ID of this action
     */
    public static final String ACTION_ID = "com.synezo.evc.igu.actions.BringToFrontAction";

    /**
     * Shared by run and selectionChanged and set to null by dispose, so the action must not be
     * used after dispose.
     */
    private EditPartViewer viewer;
    /**
     * Keeps the last command that run created.
     */
    Command command;

    /**
     * Contructor
     * 
     * @param editor
     *            The editor
     */
    public BringToFrontAction(GraphicalEditorPart editor) {
	this.viewer = editor.getViewer();
	setId("com.synezo.evc.igu.actions.BringToFrontAction");
	this.setText(com.synezo.evc.Messages
		.getString("OrderBringToFrontAction.0"));
	ResourceBundle msg = ResourceBundle.getBundle(
		"locale.Operations", SXDLocale.getCurrent());
	ImageDescriptor imageDescriptor = AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID, "icons"
		+ File.separator + "EditParts images" + File.separator
		+ "bring-to-front.png");
	this.setImageDescriptor(imageDescriptor);

	// On a Mac the hint becomes "(Cmd+Shift+" plus the localized key text plus ")".
	String shortcut = "(Ctrl+Shift+";
	if (ColorPalette.isMac)
	    shortcut = "(Cmd+Shift+";

	shortcut += com.synezo.evc.Messages
		.getString("TreeFlyoutPaletteComposite.7")
		+ ")";
	this.setToolTipText(msg.getString("bringToFront") + " " + shortcut);
	viewer.addSelectionChangedListener(this);
    }

    @Override
    public void run() {
	// Exceptions, such as the selected edit part not being an AbstractModelProvider, are swallowed
	// by the empty catch, leaving the model unchanged.
	try {
	    List selectedEPs = new ArrayList();
	    selectedEPs.addAll(this.viewer.getSelectedEditParts());
	    OrderBringToFrontOperation op = null;
	    // Only a single selected part is considered; otherwise op stays null and run has no
	    // effect.
	    if (selectedEPs.size() == 1) {
		Iterator it = ((AbstractModelProvider) selectedEPs.get(0))
			.getOperations().iterator();
		while (it.hasNext()) {
		    Operation operation = (Operation) it.next();
		    // Only an operation with status 41 is taken
		    if (operation.getStatus() == 41
			    && operation instanceof OrderBringToFrontOperation) {
			op = (OrderBringToFrontOperation) operation;
			// Stops at the first operation that matches.
			break;
		    }
		}
	    }
	    if (op != null && op.canExecute()) {
		command = new OperationCommand(op);
		Application.editDomain.executeCommand(command);
	    }
	}
	catch (Exception ex) {
	}
    }

    public void selectionChanged(SelectionChangedEvent event) {
	boolean canUndo = false;

	List selectedEPs = new ArrayList();
	selectedEPs.addAll(this.viewer.getSelectedEditParts());
	// The action is enabled for one selected IItem other than a Tab, NavigationItem or TextCell,
	// in a FREE layout group, that is not already the group's last item; with three items,
	// position 2 disables it and positions 0 and 1 enable it.
	if (selectedEPs.size() == 1) {
	    Object model = ((GraphicalEditPart) selectedEPs.get(0)).getModel();
	    if ((model instanceof IItem) && !(model instanceof Tab)
		    && !(model instanceof NavigationItem)
		    && !(model instanceof TextCell)
		    && ((IItem) model).getParentItemGroup().getLayoutType().equals(LayoutType.FREE)) {
		if (((IItem) model).getParentItemGroup().getIItemPosition(
			(IItem) model) != ((IItem) model).getParentItemGroup()
			.getIItems().size() - 1) {
		    canUndo = true;
		}
	    }

	}
	setEnabled(canUndo);
    }

    public void dispose() {
	this.viewer.removeSelectionChangedListener(this);
	this.viewer = null;
    }
}
