/*
 * Holds a runtime value of an item together with its owner, its declared type and the
 * MutableExpressionValue expressions registered on it. Subclasses tag it as VALUE or
 * SELECTED_VALUE.
 */
package com.synezo.evc.model.businessLogic;

import com.synezo.evc.model.businessLogic.values.MutableExpressionValue;

import java.util.ArrayList;
import java.util.List;

/**
 * A value of an item that changes while simulating. It knows the expressions that reference it.
 */
public abstract class Mutable
{
	public static final int VALUE = 0;
	public static final int SELECTED_VALUE = 1;

	private Object holder;
	protected Object value;
	/**
	 * Fixed at construction; setValue does not check new values against it.
	 */
	private Class<?> type;
	/**
	 * Filled by MutableExpressionValue.addExpressionReferences, which skips duplicates, and
	 * emptied one expression at a time by removeExpressionReferences.
	 */
	private List<MutableExpressionValue> listExpressionItems = new ArrayList<MutableExpressionValue>();

	public Mutable(Object holder, Class<?> type, Object value)
	{
		this.holder = holder;
		this.type = type;
		this.value = value;
	}

	/** VALUE or SELECTED_VALUE. */
	public abstract int getMutableType();

	/** The item that owns this value. */
	public Object getHolder()
	{
		return holder;
	}

	public Object getValue()
	{
		return value;
	}

	public void setValue(Object value)
	{
		this.value = value;
	}

	public Class<?> getType()
	{
		return type;
	}

	public List<MutableExpressionValue> getListExpressionItems()
	{
		return listExpressionItems;
	}
}
