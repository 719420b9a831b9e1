/*
 * Sets a look's visibility in a GraphicalLookVisibility to the wanted value, and undo sets the
 * opposite.
 */
package com.synezo.evc.igu.Commands;

import com.synezo.evc.igu.gef.generalUtilities.viewer.GraphicalLookVisibility;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;

import org.eclipse.gef.commands.Command;

/**
 * Shows or hides an element on the canvas from the check box of the outline; only the view
 * changes, not the model.
 */
public class CheckCommand extends Command {

	private GraphicalLook look;
	private boolean visible;
	private GraphicalLookVisibility visibility;

	public CheckCommand(GraphicalLook look, boolean visible, GraphicalLookVisibility visibility) {
		this.look = look;
		this.visible = visible;
		this.visibility = visibility;
	}

	@Override
	public boolean canExecute() {
		// Refuses when there is no visibility holder or when the element already has the wanted
		// state. This way undo's inverse value is always the state the element had before.
		return visibility != null && visibility.isVisible(look) != visible;
	}

	@Override
	public void execute() {
		visibility.setVisible(look, visible);
	}

	@Override
	public void undo() {
		visibility.setVisible(look, !visible);
	}
}
