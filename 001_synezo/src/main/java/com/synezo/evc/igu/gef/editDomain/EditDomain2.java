/*
 * Command stack with two flags. closing makes execute ignore every command. clean hides isDirty
 * until the next execute, undo or redo clears it. setClean(true) also moves the save location, and
 * reset flushes the history and accepts commands again.
 */
package com.synezo.evc.igu.gef.editDomain;

import com.synezo.evc.igu.gef.generalUtilities.commands.AbstractOperationCommand;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;

/**
 * Command stack of a project. While the editors close, commands are no longer executed; a
 * clean stack reports no changes until the next command. An operation command that did nothing
 * (a cancelled form) is not recorded.
 */
public class EditDomain2 extends CommandStack {

	private boolean closing;
	private boolean clean;

	@Override
	public void execute(Command command) {
		if (closing || command == null) {
			return;
		}
		// canExecute is checked first, so run is called only on a command allowed to execute; when
		// run returns false, the command never reaches the stack.
		if (command instanceof AbstractOperationCommand && command.canExecute()
				&& !((AbstractOperationCommand) command).run()) {
			return; // nothing done (a cancelled form): undo, redo and the changed mark stay as they were
		}
		// Cleared before the push, so the stack can report changes again.
		clean = false;
		super.execute(command);
	}

	@Override
	public void undo() {
		clean = false;
		super.undo();
	}

	@Override
	public void redo() {
		clean = false;
		super.redo();
	}

	@Override
	public boolean isDirty() {
		// Both conditions must hold: after setClean(true), nothing counts as dirty even if the
		// base stack would say so.
		return !clean && super.isDirty();
	}

	/** True marks the current state as saved. */
	public void setClean(boolean clean) {
		this.clean = clean;
		if (clean) {
			markSaveLocation();
		}
	}

	public boolean isClosing() {
		return closing;
	}

	public void setClosing(boolean closing) {
		this.closing = closing;
	}

	/** Drops the undo and redo history. */
	public void reset() {
		flush();
		closing = false;
	}
}
