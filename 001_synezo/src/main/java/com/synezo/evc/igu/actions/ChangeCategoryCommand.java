/*
 * Puts a category change on the undo stack. redo simply runs execute again, and every step ends
 * with notifyProject.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.operations.ChangeCategoryOperation;

import org.eclipse.gef.commands.Command;

/**
 * GEF command wrapping a ChangeCategoryOperation. Each step fires "_categoryChanged" on the
 * project once ChangeCategoryAction has one.
 */
class ChangeCategoryCommand extends Command {
	private final ChangeCategoryOperation operation;
	/**
	 * Package-visible; passed to ChangeCategoryAction.getProject each time a step notifies.
	 */
	final ChangeCategoryAction action;

	ChangeCategoryCommand(ChangeCategoryAction action, ChangeCategoryOperation operation) {
		this.action = action;
		this.operation = operation;
		setLabel("");
	}

	@Override
	public void execute() {
		// checkParameters applies the change; the operation takes no parameters
		operation.checkParameters(null);
		notifyProject();
	}

	@Override
	public void undo() {
		// getKind restores the previous legends
		operation.getKind();
		notifyProject();
	}

	@Override
	public void redo() {
		execute();
	}

	private void notifyProject() {
		// No event is fired while getProject returns null for the action.
		if (ChangeCategoryAction.getProject(action) != null) {
			ChangeCategoryAction.getProject(action).firePropertyChange("_categoryChanged", null, null);
		}
	}
}
