/*
 * A folder that reports type ROOT instead of FOLDER and has no parent folder unless one is set.
 */
package com.synezo.evc.model.actions.folders;

/**
 * Top folder of a project's screens tree.
 */
public class RootFolder extends Folder {

	public RootFolder() {
		super("");
	}

	@Override
	public FolderType getType() {
		return FolderType.ROOT;
	}
}
