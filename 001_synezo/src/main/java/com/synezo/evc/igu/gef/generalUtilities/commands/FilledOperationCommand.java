/*
 * Runs an operation on a caller-supplied parameter list without opening a form.
 */
package com.synezo.evc.igu.gef.generalUtilities.commands;

import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.List;

/**
 * Runs an operation with parameters the caller has already filled, without asking the user (a
 * creation without a position gets the one selected in the viewer).
 */
public class FilledOperationCommand extends AbstractOperationCommand {

	public FilledOperationCommand(Operation operation, List parameters) {
		super(operation);
		this.parameters = parameters;
	}

	@Override
	protected int runOperation() {
		// Appends Point and Size to the caller's own list, which must not be null; a later run
		// finds the Point and adds nothing more.
		addViewerParameters(parameters);
		return operation.checkParameters(parameters);
	}
}
