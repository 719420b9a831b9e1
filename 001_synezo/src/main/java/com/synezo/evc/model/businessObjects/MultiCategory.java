/*
 * Lazily created shared multicategory attribute type offering the multi-select box and checkbox
 * styles, in that order; the synchronized getter makes threads get the same instance.
 */
package com.synezo.evc.model.businessObjects;

import com.synezo.evc.model.businessObjects.style.*;

/** The multicategory attribute type (one shared instance). */
public class MultiCategory extends AttributeType
{
	private static MultiCategory instance;

	private MultiCategory()
	{
		super("multicategory", MultiSelectBox.getInstance(), CheckBox.getInstance());
	}

	public static synchronized MultiCategory getInstance()
	{
		if (instance == null)
		{
			instance = new MultiCategory();
		}
		return instance;
	}
}
