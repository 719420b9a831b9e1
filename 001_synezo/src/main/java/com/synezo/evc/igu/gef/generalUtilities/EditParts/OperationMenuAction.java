/*
 * OperationAction variant whose createCommand builds a fresh command on every call instead of
 * reusing a cached one: an OperationCommand for a single operation, a CompoundOperationCommand for
 * a list.
 */
package com.synezo.evc.igu.gef.generalUtilities.EditParts;

import com.synezo.evc.igu.gef.generalUtilities.commands.CompoundOperationCommand;
import com.synezo.evc.igu.gef.generalUtilities.commands.OperationCommand;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.commands.Command;

/**
 * An OperationAction that builds a new command each time one is requested.
 */
public class OperationMenuAction extends OperationAction {
	
	public OperationMenuAction(EditPartViewer viewer, Operation operation) {
		super(viewer, operation);
	}
	
	/**
	 * Unlike the parent, the single-operation command keeps its default interactivity.
	 */
	@Override
	public Command createCommand() {
		if (operation != null)
			command = new OperationCommand(getOperation());
		else
			command = new CompoundOperationCommand(operations);
		
		return command;
	}
}
