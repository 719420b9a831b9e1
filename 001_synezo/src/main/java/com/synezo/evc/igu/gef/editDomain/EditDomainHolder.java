/*
 * Wrapper around one EditDomain2 that gates every command. canExecute needs a command, a stack
 * that is not closing and command.canExecute, and for an edit also a design that is not blocked.
 * execute sends a command to the undo stack normally and runs it directly while simulating;
 * validate and executeCommand only forward.
 */
package com.synezo.evc.igu.gef.editDomain;

import com.synezo.evc.igu.gef.generalUtilities.EditPartUtils;

import org.eclipse.gef.commands.Command;

/**
 * Entry point for executing commands on the command stack of the open project.
 */
public class EditDomainHolder {

	private EditDomain2 current;

	public EditDomainHolder(EditDomain2 current) {
		this.current = current;
	}

	public EditDomain2 getCurrentEditDomain() {
		return current;
	}

	/**
	 * Whether the command can run. An editing command (<code>edit</code> true) is also refused
	 * while the design is blocked (simulation, read only).
	 */
	public boolean canExecute(Command command, boolean edit) {
		return command != null && current != null && !current.isClosing() && command.canExecute()
				&& !(edit && EditPartUtils.isBlocked());
	}

	public boolean validate(Command command, boolean edit) {
		return canExecute(command, edit);
	}

	/**
	 * Executes the command on the stack, so it can be undone. While simulating (the events Preview
	 * runs) it is not recorded, so undo, redo and the changed mark stay as they were.
	 */
	public void execute(Command command) {
		// Checked before any guard; the simulation branch still passes through canExecute, with
		// edit false.
		if (EditPartUtils.isSimulating()) {
			executeNonUndoable(command);
		} else if (canExecute(command, false)) {
			// edit is false here, so a blocked design does not stop this path; a caller that needs
			// that check must call canExecute with true first.
			current.execute(command);
		}
	}

	public void executeCommand(Command command) {
		execute(command);
	}

	/** Runs the command without recording it for undo. */
	public void executeNonUndoable(Command command) {
		if (canExecute(command, false)) {
			// Runs outside the stack, so the command cannot be undone and does not change the
			// dirty state.
			command.execute();
		}
	}
}
