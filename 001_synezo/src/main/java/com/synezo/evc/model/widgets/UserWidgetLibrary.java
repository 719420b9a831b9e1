/*
 * A widget library for user-made groups that also holds the file manager for its resources, a link
 * to the manager that owns it, and a dirty flag. refreshGroups forwards a refresh to each group,
 * which in turn refreshes its tools.
 */
package com.synezo.evc.model.widgets;

import com.synezo.evc.model.files.WidgetsLibraryFileManager;

import java.util.Iterator;

public class UserWidgetLibrary extends WidgetLibrary
{
	WidgetsLibraryFileManager fileManager;
	WidgetLibrariesManager libraryManager;
	
	/**
	 * Starts false and changes only through setDirty, so callers are responsible for marking it
	 * and clearing it.
	 */
	private boolean dirty = false;
	
	public WidgetsLibraryFileManager getFileManager()
	{
		return fileManager;
	}

	public void setFileManager(WidgetsLibraryFileManager fileManager)
	{
		this.fileManager = fileManager;
	}

	public void refreshGroups()
	{
		Iterator groupsIter = getGroups().iterator();
		while (groupsIter.hasNext())
		{
			// The cast holds because the inherited groups list is typed to WidgetToolGroup.
			WidgetToolGroup toolGroup = (WidgetToolGroup)groupsIter.next();
			toolGroup.refreshTools();
		}
	}

	public WidgetLibrariesManager getLibraryManager() {
		return libraryManager;
	}

	public void setLibraryManager(WidgetLibrariesManager libraryManager) {
		this.libraryManager = libraryManager;
	}

	public void setDirty(boolean dirty) {
		this.dirty  = dirty;
		
	}

	public boolean getDirty() {
		return dirty; 
	}
}
