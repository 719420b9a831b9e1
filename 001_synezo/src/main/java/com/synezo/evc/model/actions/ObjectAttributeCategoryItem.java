/*
 * A choice field with no behaviour beyond CategoryItem; it differs only by its type.
 */
package com.synezo.evc.model.actions;

/** A choice field whose values are those of an attribute of a business object. */
public class ObjectAttributeCategoryItem extends CategoryItem
{
	public ObjectAttributeCategoryItem(boolean editable, AbstractItemGroup parentItemGroup)
	{
		super(editable, parentItemGroup);
	}
}
