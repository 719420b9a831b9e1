/*
 * The plain VALUE kind of Mutable, storing whatever value and type it is given.
 */
package com.synezo.evc.model.businessLogic;

/** The value of an item (text of a field, records of a list...). */
public class MutableValue extends Mutable
{
	public MutableValue(Object holder, Class<?> type, Object value)
	{
		super(holder, type, value);
	}

	@Override
	public int getMutableType()
	{
		return VALUE;
	}
}
