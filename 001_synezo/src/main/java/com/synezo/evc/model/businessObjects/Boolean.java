/*
 * Lazily created shared boolean attribute type offering only the checkbox style; the synchronized
 * getter makes threads get the same instance.
 */
package com.synezo.evc.model.businessObjects;

import com.synezo.evc.model.businessObjects.style.*;

/** The boolean attribute type (one shared instance). */
public class Boolean extends AttributeType
{
	private static Boolean instance;

	private Boolean()
	{
		super("boolean", CheckBox.getInstance());
	}

	public static synchronized Boolean getInstance()
	{
		if (instance == null)
		{
			instance = new Boolean();
		}
		return instance;
	}
}
