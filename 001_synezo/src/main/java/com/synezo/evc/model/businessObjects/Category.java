/*
 * Lazily created shared category attribute type offering the drop-down and select-box styles, in
 * that order; the synchronized getter makes threads get the same instance.
 */
package com.synezo.evc.model.businessObjects;

import com.synezo.evc.model.businessObjects.style.*;

/** The category attribute type (one shared instance). */
public class Category extends AttributeType
{
	private static Category instance;

	private Category()
	{
		super("category", DropDown.getInstance(), SelectBox.getInstance());
	}

	public static synchronized Category getInstance()
	{
		if (instance == null)
		{
			instance = new Category();
		}
		return instance;
	}
}
