package com.synezo.evc.igu.gef.generalUtilities.commands;

import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.commands.ItemGroupCommand;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.List;

/**
 * GEF command running one Operation: checkParameters executes it, getKind undoes it and getFlags
 * redoes it. The result of the run is kept as the validation result; 2 (cancelled), -2 (error),
 * -1 (wrong parameters), 4 and 5 (still waiting for input) mean nothing was done.
 */
public abstract class AbstractOperationCommand extends ItemGroupCommand {

	protected Operation operation;

	/** Result of the last run; -2 until the command has run. */
	protected int validationResult = -2;

	public AbstractOperationCommand(Operation operation) {
		this.operation = operation;
		if (operation != null) {
			setLabel(operation.getDescription());
		}
	}

	/** Runs the operation once and returns its result. */
	protected abstract int runOperation();

	public Operation getOperation() {
		return operation;
	}

	public int getValidationResult() {
		return validationResult;
	}

	protected boolean isDone() {
		return validationResult != 2 && validationResult != -2 && validationResult != -1 && validationResult != 4
				&& validationResult != 5;
	}

	@Override
	public boolean canExecute() {
		return operation != null && operation.canExecute();
	}

	@Override
	public void execute() {
		validationResult = runOperation();
		if (isDone()) {
			operation.refreshRelated();
			setTarget(operation.getModel());
			super.execute();
		}
	}

	@Override
	public boolean canUndo() {
		return isDone() && operation.isReadOnly();
	}

	@Override
	public void undo() {
		operation.getKind();
		operation.refreshModel();
		super.undo();
	}

	@Override
	public void redo() {
		operation.getFlags();
		operation.refreshRelated();
		super.execute();
	}

	/** The models the operation changes. */
	@Override
	protected List<AbstractModel> getModels() {
		return operation.getAffectedModels();
	}
}
