/*
 * Ties a user widget library to a name and to a file manager rooted in that library's own folder
 * under the plug-in root.
 */
package com.synezo.evc.model.widgets;

import com.synezo.evc.model.files.WidgetsLibraryFileManager;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;

import java.io.File;
import java.io.IOException;

/** A named library of the user's own widgets, kept in the My libraries folder. */
public class MyLibrary extends UserWidgetLibrary
{
	private String name;

	public MyLibrary(String name) throws IOException
	{
		this.name = name;
		// The path is the root, then MY_LIBRARIES_FOLDER with every ".xml" removed, then the name.
		// An IOException from the file manager aborts construction.
		setFileManager(new WidgetsLibraryFileManager(EVCPlugin.getRootPath() + File.separator
				+ ColorPalette.MY_LIBRARIES_FOLDER.replace(".xml", "") + File.separator + name));
	}

	@Override
	public String getName()
	{
		return name;
	}
}
