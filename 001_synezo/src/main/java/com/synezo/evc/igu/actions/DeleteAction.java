/*
 * Action that runs a RemoveTableCellsCommand built from the viewer on the edit domain.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.igu.gef.generalUtilities.commands.RemoveTableCellsCommand;
import com.synezo.evc.igu.main.Application;

import org.eclipse.gef.EditPartViewer;
import org.eclipse.jface.action.Action;

/** Delete key of the screens tree: removes the selected screens and folders. */
public class DeleteAction extends Action {
	private final EditPartViewer viewer;

	public DeleteAction(EditPartViewer viewer) {
		this.viewer = viewer;
	}

	@Override
	public void run() {
		// An empty selection runs no command, so nothing is added to the undo stack.
		if (!viewer.getSelectedEditParts().isEmpty()) {
			Application.editDomain.executeCommand(new RemoveTableCellsCommand(viewer));
		}
	}
}
