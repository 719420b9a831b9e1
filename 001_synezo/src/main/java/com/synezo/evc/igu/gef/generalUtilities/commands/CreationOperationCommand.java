/*
 * After a successful run or any redo, fires selectEvent with true on the operation's target model
 * so the created model gets selected.
 */
package com.synezo.evc.igu.gef.generalUtilities.commands;

import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

/**
 * OperationCommand for operations that create a model; the created model is selected after the
 * run and after each redo.
 */
public class CreationOperationCommand extends OperationCommand {

	public CreationOperationCommand(Operation operation) {
		super(operation);
	}

	@Override
	public void execute() {
		super.execute();
		if (isDone()) {
			selectCreated();
		}
	}

	@Override
	public void redo() {
		super.redo();
		selectCreated();
	}

	private void selectCreated() {
		// An operation without a target model skips the selection event.
		if (operation.getTargetModel() != null) {
			operation.getTargetModel().firePropertyChange("selectEvent", null, true);
		}
	}
}
