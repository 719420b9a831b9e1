/*
 * Base of stored resource handlers: each pairs a system file name with the file manager that owns
 * the resources root, and subclasses only name their folder through getFolder. Paths are rebuilt
 * from the manager's current root on every call, so changing that root changes every handler's
 * path with it.
 */
package com.synezo.evc.model.files;

import java.io.File;
import java.io.IOException;

/**
 * A file or folder stored inside the prototype's resources by a file manager.
 * 
 * @param <T> the concrete handler type
 */
public abstract class EVCFileHandler<T>
{
	protected String systemFileName;
	protected EVCFileManager fileManager;

	/** Copies the given file into the prototype. */
	public EVCFileHandler(File source, EVCFileManager fileManager) throws IOException
	{
		this.fileManager = fileManager;
		// getFolder runs during construction, before subclass fields are set, so overrides must
		// return their value without using instance state.
		this.systemFileName = fileManager.importFile(source, getFolder());
	}

	/** A handler of a file that is already stored in the prototype. */
	public EVCFileHandler(String systemFileName, EVCFileManager fileManager)
	{
		this.systemFileName = systemFileName;
		this.fileManager = fileManager;
	}

	/** Folder of the resources root where this kind of file is kept. */
	public abstract String getFolder();

	public String getSystemFileName()
	{
		return systemFileName;
	}

	/** The original file name, without the unique prefix. */
	public String getFileName()
	{
		// "k3x--logo.png" gives "logo.png"; only the first separator counts, so "k3x--a--b" gives
		// "a--b"; a name without a separator is returned whole.
		int i = systemFileName.indexOf(EVCFileManager.NAME_SEPARATOR);
		return i < 0 ? systemFileName : systemFileName.substring(i + EVCFileManager.NAME_SEPARATOR.length());
	}

	public String getPath()
	{
		return fileManager.getPath(getFolder(), systemFileName);
	}

	public File getFile()
	{
		return new File(getPath());
	}

	public EVCFileManager getFileManager()
	{
		return fileManager;
	}
}
