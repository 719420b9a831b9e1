/*
 * Provides a JFace action that moves the single selected item one step forward in the stacking
 * order of its parent group. The constructor sets the label, icon and a tooltip with a
 * platform-dependent shortcut, then registers the action as a selection listener on the editor's
 * viewer, so selectionChanged re-evaluates enablement on each selection change. run looks up a
 * matching operation on the selected edit part and executes it, wrapped in an OperationCommand,
 * through the application's shared edit domain; dispose unregisters the listener.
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
import com.synezo.evc.operations.actions.OrderBringForwardOperation;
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

public class BringForwardAction extends Action implements ISelectionChangedListener {

    /**
     * The ID of this action
     */
    public static final String ACTION_ID = "com.synezo.evc.igu.actions.BringForwardAction";

    /**
     * Used by run and selectionChanged; dispose sets it to null, so neither may be called after
     * dispose.
     */
    private EditPartViewer viewer;
    /**
     * Holds the command most recently built by run.
     */
    Command command;

    /**
     * Constructor
     * 
     * @param editor
     *            The editor
     */
    public BringForwardAction(GraphicalEditorPart editor) {
	this.viewer = editor.getViewer();
	setId("com.synezo.evc.igu.actions.BringForwardAction");
	this.setText(com.synezo.evc.Messages.getString("OrderBringForwardAction.0"));
	ResourceBundle msg = ResourceBundle.getBundle(
		"locale.Operations", SXDLocale.getCurrent());
	ImageDescriptor imageDescriptor = AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID, "icons"
		+ File.separator + "EditParts images" + File.separator
		+ "bring-forward.png");
	this.setImageDescriptor(imageDescriptor);
	// On a Mac the prefix becomes "(Cmd+", so the tooltip ends in "(Cmd+" followed by the
	// localized key text and ")".
	String shortcut = "(Ctrl+";
	if (ColorPalette.isMac)
	    shortcut = "(Cmd+";
	shortcut += com.synezo.evc.Messages
		.getString("TreeFlyoutPaletteComposite.7")
		+ ")";
	this.setToolTipText(msg.getString("bringForward") + " " + shortcut);
	viewer.addSelectionChangedListener(this);
    }

    @Override
    public void run() {
	// Any exception, including a failed cast of the selected edit part, ends in the empty catch
	// and the action then does nothing.
	try {
	    List selectedEPs = new ArrayList();
	    selectedEPs.addAll(this.viewer.getSelectedEditParts());
	    OrderBringForwardOperation op = null;
	    // With no selection or with several selected parts op stays null and nothing is executed.
	    if (selectedEPs.size() == 1) {
		Iterator it = ((AbstractModelProvider) selectedEPs.get(0))
			.getOperations().iterator();
		while (it.hasNext()) {
		    Operation operation = (Operation) it.next();
		    // Only an operation with status 41 is taken
		    if (operation.getStatus() == 41
			    && operation instanceof OrderBringForwardOperation) {
			op = (OrderBringForwardOperation) operation;
			// The first matching operation wins.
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
	// Enabled only for one selected IItem that is not a Tab, NavigationItem or TextCell, whose
	// parent group uses the FREE layout and which is not the last item of that group; in a group
	// of four items, the one at position 3 disables the action.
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
