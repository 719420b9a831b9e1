/*
 * Container policy for folder tree parts. It turns move-children, add and the plain "move" request
 * type into one SelectionCompoundCommand of MoveFolderCommands, each placing a dragged folder into
 * the host folder at the drop index. Create and add commands from the inherited path return null.
 */
package com.synezo.evc.igu.main.editor.doublePaletteEditor.evcpalette.treeSitePalette.folderPalette;

import com.synezo.evc.igu.Commands.MoveFolderCommand;
import com.synezo.evc.igu.gef.generalUtilities.commands.SelectionCompoundCommand;
import com.synezo.evc.model.actions.folders.AbstractFolder;

import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.TreeContainerEditPolicy;
import org.eclipse.gef.requests.ChangeBoundsRequest;
import org.eclipse.gef.requests.CreateRequest;

public class TreeContainerPolicy extends TreeContainerEditPolicy {

	public Command getCommand(Request request) {
		
		// All three request types take the same route and are cast to ChangeBoundsRequest, so a
		// request of any of these types must be one.
		if (request.getType().equals(REQ_MOVE_CHILDREN)) {
			return getMoveChildrenCommand((ChangeBoundsRequest)request);
			
		} else if (request.getType().equals(REQ_ADD)) {
			return getMoveChildrenCommand((ChangeBoundsRequest)request);
			
		} else if (request.getType().equals("move")) {
			return getMoveChildrenCommand((ChangeBoundsRequest)request);
			
		}
		return null;
	}
	
	protected Command getCreateCommand(CreateRequest request) {
		//no esta soportado
		return null;
	}
		
	protected Command getAddCommand(ChangeBoundsRequest request) {
		//no esta soportado
		return null;
	}
	
	protected Command getMoveChildrenCommand(ChangeBoundsRequest request) {
		SelectionCompoundCommand cc = new SelectionCompoundCommand(
				getHost().getViewer());
		List toMove = request.getEditParts();
		
		// TreeContainerEditPolicy returns -1 when no item lies at the drop point; the loop then
		// uses the host's child-folder count, so with 3 children the folder is appended at index
		// 3.
		int index = findIndexOfTreeItemAt(request.getLocation());

		for (int i = 0; i < toMove.size(); i++) {
			EditPart ep = (EditPart) toMove.get(i);
			// Dragged parts whose model is not a folder are skipped without a command.
			if (ep.getModel() instanceof AbstractFolder){
				// Dropping a folder onto itself cancels the whole move, not just that entry.
				if (ep.getModel().equals(getHost().getModel()))
					return null;
				else{
					if (index == -1 && getHost().getModel() instanceof AbstractFolder)
						index = ((AbstractFolder)getHost().getModel()).getChildFolders().size();
					MoveFolderCommand moveTab = new MoveFolderCommand(
							(AbstractFolder)ep.getModel(), (AbstractFolder)getHost().getModel(), index);
					cc.add(moveTab);
				}
			}
		}
		// The compound stays empty when no dragged part holds a folder.
		return cc;
	}
	
	/**
	 * Recursive walk up the parent chain that returns true when ancestor is the descendant itself
	 * or any of its parents.
	 */
	protected boolean isSameOrAncestor(EditPart ancestor, EditPart descendant) {
		if (ancestor == descendant)
			return true;
		else if (descendant.getParent() != null)
			return isSameOrAncestor(ancestor, descendant.getParent());
		else
			return false;
	}
}
