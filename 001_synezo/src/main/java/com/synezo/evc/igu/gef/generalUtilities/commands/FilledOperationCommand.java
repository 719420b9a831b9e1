package com.synezo.evc.igu.gef.generalUtilities.commands;

import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.List;

/**
 * Runs an operation with parameters the caller has already filled, without asking the user.
 */
public class FilledOperationCommand extends AbstractOperationCommand {

	private List parameters;

	public FilledOperationCommand(Operation operation, List parameters) {
		super(operation);
		this.parameters = parameters;
	}

	@Override
	protected int runOperation() {
		return operation.checkParameters(parameters);
	}
}
