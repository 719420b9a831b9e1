/*
 * Ungroups a single selected element. It takes the operations offered by the selected
 * AbstractModelEditPart and picks the first UngroupOperation whose status is 47. If that operation
 * can execute, it runs as an OperationCommand through the shared edit domain.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractModelEditPart;
import com.synezo.evc.igu.gef.generalUtilities.commands.OperationCommand;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.operations.actions.UngroupOperation;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.commands.Command;
import org.eclipse.jface.action.Action;

public class UngroupAction extends Action {

	public final static String ID = "com.synezo.evc.igu.actions.gd";

	protected EditPartViewer viewer;

	Command command;

	public UngroupAction(EditPartViewer viewer) {
		super();
		setId(ID);

		this.viewer = viewer;
	}

	@Override
	public void run() {
		try{
			// LIST -> parts seleccionades
			List<Operation> opl;
			List<EditPart> editParts = new ArrayList<EditPart>();
			UngroupOperation ungroupOp = null;

			editParts.addAll(viewer.getSelectedEditParts());

			// Only a selection of exactly one part is handled; zero or several parts do nothing.
			if (editParts.size() == 1) {
				// Any exception in this block, including a failed cast, ends run silently through
				// the empty catch.
				opl = ((AbstractModelEditPart)editParts.get(0)).getOperations();

				// first ungroup operation with status 47
				for(Operation operation : opl){
					if(operation.getStatus() == 47 && operation instanceof UngroupOperation){
						ungroupOp = (UngroupOperation) operation;
						break;
					}
				}

				if(ungroupOp != null && ungroupOp.canExecute()){

					// The executed command is kept in the package-visible field.
					command = new OperationCommand(ungroupOp);
					Application.editDomain.executeCommand(command);
				}
			}
		}catch(Exception e){
		}
	}	
}
