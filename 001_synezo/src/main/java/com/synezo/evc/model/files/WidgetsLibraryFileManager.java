/*
 * File manager with no behaviour of its own; it only takes the library's resources root.
 */
package com.synezo.evc.model.files;

/** File manager of a user widget library: its resources live beside the library file. */
public class WidgetsLibraryFileManager extends EVCFileManager
{
	public WidgetsLibraryFileManager(String resourcesRootPath)
	{
		super(resourcesRootPath);
	}
}
