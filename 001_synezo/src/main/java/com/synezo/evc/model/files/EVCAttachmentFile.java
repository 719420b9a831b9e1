/*
 * Attachment handler that only fixes the storage folder: the File constructor copies a file into
 * "attachments" under the resources root, and the String one wraps a name that is already stored.
 */
package com.synezo.evc.model.files;

import java.io.File;
import java.io.IOException;

/** A file attached to a comment. */
public class EVCAttachmentFile extends EVCFileHandler<EVCAttachmentFile>
{
	public static final String ATTACHMENT_FOLDER = "attachments";

	public EVCAttachmentFile(File source, EVCFileManager fileManager) throws IOException
	{
		super(source, fileManager);
	}

	public EVCAttachmentFile(String systemFileName, EVCFileManager fileManager)
	{
		super(systemFileName, fileManager);
	}

	@Override
	public String getFolder()
	{
		return ATTACHMENT_FOLDER;
	}
}
