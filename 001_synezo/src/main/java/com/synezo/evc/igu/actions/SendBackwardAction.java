/*
 * Provides a JFace action that moves the single selected item one step back in its parent group's
 * stacking order. The constructor sets text, icon and a tooltip with a Ctrl or Cmd shortcut hint,
 * and listens to the editor's viewer so selectionChanged keeps enablement current. run selects a
 * matching operation from the selected edit part and executes it as an OperationCommand through
 * the application's edit domain; dispose detaches the listener.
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
import com.synezo.evc.operations.actions.OrderSendBackwardOperation;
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

public class SendBackwardAction extends Action implements ISelectionChangedListener {
	
	/** 
	 * The ID of this action */
	public static final String ACTION_ID = "com.synezo.evc.igu.actions.SendBackwardAction";
	
	
	/**
	 * Read by run and selectionChanged and cleared by dispose, so the action is unusable after
	 * dispose.
	 */
	private EditPartViewer viewer;
	/**
	 * Keeps the command that run built most recently.
	 */
	Command command;

	/**
	 * Constructor
	 * 
	 * @param editor The editor
	 */
	public SendBackwardAction(GraphicalEditorPart editor) {
		this.viewer = editor.getViewer();
		this.setId("com.synezo.evc.igu.actions.SendBackwardAction");		
		this.setText(com.synezo.evc.Messages.getString("OrderSendBackwardAction.0"));
		ResourceBundle msg = ResourceBundle.getBundle("locale.Operations", SXDLocale.getCurrent());
		ImageDescriptor imageDescriptor = AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID, "icons" + File.separator + "EditParts images" + File.separator + "layers-arrange-back.png");
		this.setImageDescriptor(imageDescriptor);
		// On a Mac the hint becomes "(Cmd+" plus the localized key text plus ")".
		String shortcut = "(Ctrl+";
		if(ColorPalette.isMac)
			shortcut = "(Cmd+";
		shortcut += com.synezo.evc.Messages.getString("TreeFlyoutPaletteComposite.6") + ")";
		this.setToolTipText(msg.getString("sendBackward") + " " + shortcut);
		viewer.addSelectionChangedListener(this);
	}

	public void run() {
		// Any exception, for example when the selected part is not an AbstractModelProvider, is
		// swallowed and nothing is executed.
		try{
			List selectedEPs = new ArrayList();
			selectedEPs.addAll(this.viewer.getSelectedEditParts());
			OrderSendBackwardOperation op = null;
			// Zero or several selected parts leave op null, so run does nothing.
			if (selectedEPs.size() == 1) {
				Iterator it = ((AbstractModelProvider)selectedEPs.get(0)).getOperations().iterator();
				while (it.hasNext()) {
					Operation operation = (Operation)it.next();
					// Only an operation with status 41 is taken
					if (operation.getStatus() == 41 && operation instanceof OrderSendBackwardOperation) {
						op = (OrderSendBackwardOperation)operation;
						// The first matching operation is used.
						break;
					}
				}
			}
			
			if(op != null && op.canExecute()) {
				command = new OperationCommand(op);
				Application.editDomain.executeCommand(command);
			}
		}catch (Exception ex) {
		}
	}

	public void selectionChanged(SelectionChangedEvent event) {
		boolean canUndo = false;
		
		List selectedEPs = new ArrayList();
		selectedEPs.addAll(this.viewer.getSelectedEditParts());
		if (selectedEPs.size() == 1) {
			Object model = ((GraphicalEditPart)selectedEPs.get(0)).getModel();
			// Enabled only for one selected IItem that is not a Tab, NavigationItem or TextCell,
			// whose parent group uses the FREE layout.
			if ((model instanceof IItem) && !(model instanceof Tab) && !(model instanceof NavigationItem) && !(model instanceof TextCell) && ((IItem)model).getParentItemGroup().getLayoutType().equals(LayoutType.FREE)) {
				// An item at position 0 is already at the back, so the action stays disabled; any
				// later position enables it.
				if (((IItem)model).getParentItemGroup().getIItemPosition((IItem)model) != 0) {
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
