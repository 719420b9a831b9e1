/*
 * The selection of a list item, stored as a list of strings and typed as List.
 */
package com.synezo.evc.model.businessLogic;

import java.util.ArrayList;
import java.util.List;

/** The selected values of a list item. */
public class MutableSelectedValue extends Mutable
{
	public MutableSelectedValue(Object holder, List<String> value)
	{
		super(holder, List.class, value);
	}

	@Override
	public int getMutableType()
	{
		return SELECTED_VALUE;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<String> getValue()
	{
		// A null value is replaced by an empty list that is kept, so later calls return that same
		// list and additions to it persist.
		if (value == null)
		{
			value = new ArrayList<String>();
		}
		return (List<String>) value;
	}
}
