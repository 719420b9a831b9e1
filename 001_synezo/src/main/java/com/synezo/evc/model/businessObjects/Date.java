/*
 * Lazily created shared date attribute type offering the date and time input styles; the
 * synchronized getter makes threads get the same instance.
 */
package com.synezo.evc.model.businessObjects;

import com.synezo.evc.model.businessObjects.style.*;

/** The date attribute type (one shared instance). */
public class Date extends AttributeType
{
	private static Date instance;

	private Date()
	{
		super("date", InputDate.getInstance(), InputTime.getInstance());
	}

	public static synchronized Date getInstance()
	{
		if (instance == null)
		{
			instance = new Date();
		}
		return instance;
	}
}
