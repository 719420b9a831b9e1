/*
 * Provides the single, lazily created text attribute type, named "text" and shown with the shared
 * InputText style.
 */
package com.synezo.evc.model.businessObjects;

import com.synezo.evc.model.businessObjects.style.*;

/** The text attribute type (one shared instance). */
public class TextObj extends AttributeType
{
	private static TextObj instance;

	private TextObj()
	{
		super("text", InputText.getInstance());
	}

	public static synchronized TextObj getInstance()
	{
		if (instance == null)
		{
			instance = new TextObj();
		}
		return instance;
	}
}
