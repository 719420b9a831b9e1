/*
 * Owns the root folder of a prototype's resources. Every stored path joins the root, a kind folder
 * and a system file name with the platform separator. importFile copies a new file or folder in
 * under a fresh system name, and the handlers then keep that name.
 */
package com.synezo.evc.model.files;

import com.synezo.util.file.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Keeps the files of a prototype (images, documents, attachments, web folders) under one root
 * folder and copies new ones in with a unique system file name.
 */
public class EVCFileManager
{
	/** Separator between the unique prefix and the original name of a stored file. */
	public static final String NAME_SEPARATOR = "--";

	private String resourcesRootPath;

	public EVCFileManager(String resourcesRootPath)
	{
		this.resourcesRootPath = resourcesRootPath;
	}

	public String getResourcesRootPath()
	{
		return resourcesRootPath;
	}

	public void setResourcesRootPath(String resourcesRootPath)
	{
		this.resourcesRootPath = resourcesRootPath;
	}

	/** Absolute path of a stored file or folder. */
	public String getPath(String folder, String systemFileName)
	{
		// With root "/p", folder "documents" and name "k3x--a.swf", this gives
		// "/p/documents/k3x--a.swf" on Unix.
		return resourcesRootPath + File.separator + folder + File.separator + systemFileName;
	}

	/**
	 * Copies a file or folder into the given folder of the root and returns its system file name
	 * ("prefix--originalName").
	 */
	public String importFile(File source, String folder) throws IOException
	{
		File dir = new File(resourcesRootPath + File.separator + folder);
		dir.mkdirs();
		// The base-36 nanoTime prefix keeps two imports of the same source name apart.
		String systemFileName = Long.toString(System.nanoTime(), 36) + NAME_SEPARATOR + source.getName();
		File target = new File(dir, systemFileName);
		// A folder is created and then filled by copyDirectoryTo; anything else goes through
		// copyFileTo.
		if (source.isDirectory())
		{
			target.mkdirs();
			FileUtils.copyDirectoryTo(source.getAbsolutePath(), target.getAbsolutePath());
		}
		else
		{
			FileUtils.copyFileTo(source, target);
		}
		return systemFileName;
	}
}
