/*
 * Lazily created shared file attribute type offering only the file input style; the synchronized
 * getter makes threads get the same instance.
 */
package com.synezo.evc.model.businessObjects;

import com.synezo.evc.model.businessObjects.style.*;

/** The file attribute type (one shared instance). */
public class FileAttributeType extends AttributeType
{
	private static FileAttributeType instance;

	private FileAttributeType()
	{
		super("file", InputFile.getInstance());
	}

	public static synchronized FileAttributeType getInstance()
	{
		if (instance == null)
		{
			instance = new FileAttributeType();
		}
		return instance;
	}
}
