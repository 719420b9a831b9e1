/*
 * Runs an operation interactively. It takes the operation's extra models as parameters and opens
 * an OperationForm only when one of them is required; otherwise it adds viewer position parameters
 * and runs the operation directly. A result of 0 from an operation that has a tip shows that tip
 * through TipManager.
 */
package com.synezo.evc.igu.gef.generalUtilities.commands;

import com.synezo.evc.igu.dialogs.OperationForm;
import com.synezo.evc.igu.main.Application;
import com.synezo.evc.igu.main.tips.TipManager;
import com.synezo.evc.runtimeinfo.RuntimeInfo;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.List;
import java.util.Vector;

/**
 * Runs an operation with its own parameters (getExtraModels). When a parameter is required, the
 * user fills them in an OperationForm first. After a successful run the operation's tip is shown.
 */
public class OperationCommand extends AbstractOperationCommand {

	public OperationCommand(Operation operation) {
		super(operation);
	}

	/**
	 * Context-menu and direct-edit commands call it with false; their operations (quick event,
	 * rename) still need the form, so it changes nothing.
	 */
	public void setInteractive(boolean interactive) {
	}

	@Override
	protected int runOperation() {
		// Fetched afresh on every run; a null list becomes an empty Vector, which then needs no
		// form.
		parameters = operation.getExtraModels();
		if (parameters == null) {
			parameters = new Vector<OperationParameter>();
		}
		int result;
		if (hasRequired(parameters)) {
			result = new OperationForm(Application.getActiveShell(), operation, parameters).open();
			if (result == 5) { // a dialog operation waits for its place: where its tool was clicked or dropped
				// Resets the page action, then completes the parameters and runs the operation as
				// the no-form branch does.
				RuntimeInfo.getInstance().resetPageAction();
				addViewerParameters(parameters);
				result = operation.checkParameters(parameters);
			}
		} else {
			addViewerParameters(parameters);
			result = operation.checkParameters(parameters);
		}
		if (result == 0 && operation.getTip() != null) {
			TipManager.getInstance().showTip(operation);
		}
		return result;
	}

	private static boolean hasRequired(List<OperationParameter> parameters) {
		// An empty list has no required parameter, so the operation runs without a form.
		for (OperationParameter parameter : parameters) {
			if (parameter.isRequired()) {
				return true;
			}
		}
		return false;
	}
}
