/*
 * Relocates a folder between parents. Execute records the old parent and index, redo repeats the
 * move, and undo runs it in reverse.
 */
package com.synezo.evc.igu.Commands;

import com.synezo.evc.model.actions.folders.AbstractFolder;

import org.eclipse.gef.commands.Command;

/**
 * Moves a folder of the screens palette into another folder at the given index.
 */
public class MoveFolderCommand extends Command {

	private AbstractFolder folder;
	private AbstractFolder newParent;
	private int index;
	private AbstractFolder oldParent;
	private int oldIndex;

	public MoveFolderCommand(AbstractFolder folder, AbstractFolder newParent, int index) {
		this.folder = folder;
		this.newParent = newParent;
		this.index = index;
	}

	@Override
	public boolean canExecute() {
		// A root folder can't move, nor can a folder go into one of its own descendants, which
		// would make a cycle.
		return folder.getParentFolder() != null && !folder.getAllChildFolders().contains(newParent);
	}

	@Override
	public void execute() {
		oldParent = folder.getParentFolder();
		oldIndex = oldParent.getChildFolders().indexOf(folder);
		move(oldParent, newParent, index);
	}

	@Override
	public void undo() {
		move(newParent, oldParent, oldIndex);
	}

	@Override
	public void redo() {
		move(oldParent, newParent, index);
	}

	private void move(AbstractFolder from, AbstractFolder to, int position) {
		from.removeChildFromFolder(folder);
		// The index is clamped after the removal. For example, moving the second of three children
		// to index 5 in the same parent puts it last, at 2.
		to.addChildToFolder(folder, Math.min(position, to.getChildFolders().size()));
		from.firePropertyChange("refreshFolder", null, null);
		to.firePropertyChange("refreshFolder", null, null);
	}
}
