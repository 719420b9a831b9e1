/*
 * Groups one OperationCommand per given operation into a GEF CompoundCommand, which executes them
 * in list order and undoes them in reverse; each may open its own form.
 */
package com.synezo.evc.igu.gef.generalUtilities.commands;

import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.List;

import org.eclipse.gef.commands.CompoundCommand;

/**
 * Runs several operations, one OperationCommand each, as a single undoable step.
 */
public class CompoundOperationCommand extends CompoundCommand {

	public CompoundOperationCommand(List<Operation> operations) {
		for (Operation operation : operations) {
			add(new OperationCommand(operation));
		}
	}
}
