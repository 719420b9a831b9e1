/*
 * Wraps an Operation in a GEF command that records its change through ItemGroupCommand. Subclasses
 * supply runOperation; run may call it before the command stack executes, and execute then reuses
 * that result instead of running again. Only results counted by isDone let execute refresh the
 * operation, target its model and record the change, and only those allow undo.
 * addViewerParameters supplies a hidden Point, plus a Size when it is taken from the selection,
 * for operations that place items.
 */
package com.synezo.evc.igu.gef.generalUtilities.commands;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.EVCPoint;
import com.synezo.evc.operations.actions.abstracts.OperationWithDialog;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.Pair;
import com.synezo.util.siteorg.sitexmldef.commands.ItemGroupCommand;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.ViewerParametersOperation;

import java.util.List;

/**
 * GEF command running one Operation: checkParameters executes it, getKind undoes it and getFlags
 * redoes it when the operation says so with isReadOnly; otherwise redo runs checkParameters again
 * with the same parameters. The result of the run is kept as the validation result; 2 (cancelled),
 * -2 (error), -1 (wrong parameters), 4 and 5 (still waiting for input) mean nothing was done.
 */
public abstract class AbstractOperationCommand extends ItemGroupCommand {

	/**
	 * May be null; then the constructor sets no label and canExecute stays false unless run has
	 * succeeded.
	 */
	protected Operation operation;

	/** The parameters of the run. */
	protected List<OperationParameter> parameters;

	/** Where a dropped creation puts its item; null takes the viewer's selected area. */
	private EVCPoint location;

	/** Result of the last run; -2 until the command has run. */
	protected int validationResult = -2;

	/** True while a run made by {@link #run()} waits for the execute that records it. */
	private boolean ran;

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

	public void setLocation(EVCPoint location) {
		this.location = location;
	}

	public int getValidationResult() {
		return validationResult;
	}

	public int getResult() {
		return validationResult;
	}

	protected boolean isDone() {
		// Any value outside the five listed counts as done, so 0 and also, for example, 1 or 3 let
		// the command record and undo.
		return validationResult != 2 && validationResult != -2 && validationResult != -1 && validationResult != 4
				&& validationResult != 5;
	}

	@Override
	public boolean canExecute() {
		// A successful early run counts as executable even if the operation itself would now
		// refuse.
		return ran || operation != null && operation.canExecute();
	}

	/**
	 * Runs the operation ahead of execute, so the command stack records the command only when it
	 * did something (a cancelled form leaves undo and redo as they were); the next execute keeps
	 * this run.
	 */
	public boolean run() {
		validationResult = runOperation();
		// A cancelled form returns 2, so ran stays false and run returns false, letting the caller
		// skip the command stack.
		ran = isDone();
		return ran;
	}

	@Override
	public void execute() {
		if (!ran) {
			validationResult = runOperation();
		}
		// Cleared so that only the execute right after run reuses its result; any later execute
		// runs the operation afresh.
		ran = false;
		if (isDone()) {
			operation.refreshRelated();
			setTarget(operation.getModel());
			super.execute();
		}
	}

	@Override
	public boolean canUndo() {
		return isDone();
	}

	@Override
	public void undo() {
		operation.getKind();
		operation.refreshModel();
		super.undo();
	}

	@Override
	public void redo() {
		if (operation.isReadOnly()) {
			operation.getFlags();
		} else {
			operation.checkParameters(parameters);
		}
		operation.refreshRelated();
		// After the operation is redone, the change is recorded again through the superclass
		// execute.
		super.execute();
	}

	/**
	 * A ViewerParametersOperation (or a dialog operation) whose parameters hold no position yet gets
	 * the Point and Size of the area selected in the viewer (as the operation form adds them).
	 */
	protected void addViewerParameters(List<OperationParameter> parameters) {
		if (!(operation instanceof ViewerParametersOperation || operation instanceof OperationWithDialog)) {
			return;
		}
		for (OperationParameter parameter : parameters) {
			if (parameter.getValue() instanceof EVCPoint) {
				// A position already present, from the caller or an earlier run, leaves the list
				// untouched, so repeated runs never add a second Point.
				return;
			}
		}
		Pair selection = RuntimeInfo.getInstance().getSelectionPair();
		// A location set by a drop takes precedence over the viewer selection.
		if (location != null) {
			parameters.add(viewerParameter("Point", EVCPoint.class, location));
			return;
		}
		if (selection == null) {
			// nothing selected: at the top left corner, as the Insert menu actions place items
			parameters.add(viewerParameter("Point", EVCPoint.class, new EVCPoint(0, 0)));
			return;
		}
		// The selection pair's second element is itself a pair of the selected points and sizes;
		// only the first of each is used, and an empty list adds nothing.
		List points = (List) ((Pair) selection.second).first;
		List sizes = (List) ((Pair) selection.second).second;
		if (points.isEmpty() || sizes.isEmpty()) {
			return;
		}
		parameters.add(viewerParameter("Point", EVCPoint.class, points.get(0)));
		parameters.add(viewerParameter("Size", EVCDimension.class, sizes.get(0)));
	}

	private static OperationParameter viewerParameter(String name, Class type, Object value) {
		OperationParameter parameter = new OperationParameter();
		parameter.setName(name);
		parameter.setType(type);
		parameter.setValue(value);
		parameter.setEnabled(false);
		parameter.setShown(false);
		return parameter;
	}

	/** The models the operation changes. */
	@Override
	protected List<AbstractModel> getModels() {
		return operation.getAffectedModels();
	}
}
