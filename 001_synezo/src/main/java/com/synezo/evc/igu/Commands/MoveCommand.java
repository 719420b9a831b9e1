/*
 * Adds nothing to ItemCommand: the constraint's position is applied, and its size when positive.
 */
package com.synezo.evc.igu.Commands;

import org.eclipse.gef.Request;

/**
 * Moves an element dragged during the simulation.
 */
public class MoveCommand extends ItemCommand {

	public MoveCommand(Object model, Object constraint, Request request) {
		super(model, constraint, request);
	}
}
