/*
 * Document handler that only fixes the storage folder to BrowserItem's documents folder; the File
 * constructor copies a file in, and the String one wraps a name that is already stored.
 */
package com.synezo.evc.model.files;

import com.synezo.evc.model.items.BrowserItem;

import java.io.File;
import java.io.IOException;

/** A document (e.g. a Flash file) shown by a browser item. */
public class EVCDocument extends EVCFileHandler<EVCDocument>
{
	public EVCDocument(File source, EVCFileManager fileManager) throws IOException
	{
		super(source, fileManager);
	}

	public EVCDocument(String systemFileName, EVCFileManager fileManager)
	{
		super(systemFileName, fileManager);
	}

	@Override
	public String getFolder()
	{
		return BrowserItem.DOCUMENT_DIRECTORY;
	}
}
