/*
 * Handler for a whole folder kept under WebsiteItem's web-site folder; importing goes through
 * EVCFileHandler, and listFiles reads the stored copy.
 */
package com.synezo.evc.model.files;

import com.synezo.evc.model.items.WebsiteItem;

import java.io.File;
import java.io.IOException;

/** A whole folder (a local web site) copied into the prototype. */
public class EVCDirectory extends EVCFileHandler<EVCDirectory>
{
	public EVCDirectory(File source, EVCFileManager fileManager) throws IOException
	{
		super(source, fileManager);
	}

	public EVCDirectory(String systemFileName, EVCFileManager fileManager)
	{
		super(systemFileName, fileManager);
	}

	@Override
	public String getFolder()
	{
		return WebsiteItem.WEB_DIRECTORY;
	}

	/** The files at the top of the stored folder. */
	public File[] listFiles()
	{
		// Not recursive; File.listFiles returns null when the stored path is not a readable
		// folder.
		return getFile().listFiles();
	}
}
