/*
 * A user folder whose name is set once at construction and whose type is FOLDER.
 */
package com.synezo.evc.model.actions.folders;

/**
 * Folder made by the user.
 */
public class Folder extends AbstractFolder {

	public Folder(String name) {
		this.name = name;
	}

	@Override
	public FolderType getType() {
		return FolderType.FOLDER;
	}
}
