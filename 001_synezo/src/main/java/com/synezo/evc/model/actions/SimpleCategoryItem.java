/*
 * A choice field that adds nothing to CategoryItem and only passes on its editable flag and group.
 */
package com.synezo.evc.model.actions;

/** A choice field whose values are typed in by the user. */
public class SimpleCategoryItem extends CategoryItem
{
	public SimpleCategoryItem(boolean editable, AbstractItemGroup parentItemGroup)
	{
		super(editable, parentItemGroup);
	}
}
