/*
 * A checked exception that holds only a message, so callers of any method that throws it must
 * catch or declare it.
 */
package com.synezo.evc.model.projects;

/** A prototype was made with a program version that this one cannot open. */
public class VersionException extends Exception
{
	private static final long serialVersionUID = 1L;

	public VersionException(String message)
	{
		super(message);
	}
}
