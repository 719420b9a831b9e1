/*
 * Owns the root of a prototype's screen folder tree, which starts as a new RootFolder;
 * setRootFolder replaces the whole tree.
 */
package com.synezo.evc.model.projects;

import com.synezo.evc.model.actions.folders.RootFolder;

/** Holds the folder tree in which the screens of a prototype are organised. */
public class FolderManager
{
	private RootFolder rootFolder = new RootFolder();

	public RootFolder getRootFolder()
	{
		return rootFolder;
	}

	public void setRootFolder(RootFolder rootFolder)
	{
		this.rootFolder = rootFolder;
	}
}
