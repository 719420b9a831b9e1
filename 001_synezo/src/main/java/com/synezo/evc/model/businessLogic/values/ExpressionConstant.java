/*
 * A leaf of an expression that returns its stored value whatever the context.
 */
package com.synezo.evc.model.businessLogic.values;

import com.synezo.evc.model.businessLogic.AbstractExpressionItem;

/** A constant value of an expression. */
public class ExpressionConstant extends AbstractExpressionItem
{
	protected Object value;

	public ExpressionConstant(Object value)
	{
		this.value = value;
	}

	public Object getValue()
	{
		return value;
	}

	public void setValue(Object value)
	{
		this.value = value;
	}

	@Override
	public String getDescription()
	{
		// String.valueOf, so a null constant is described as "null".
		return String.valueOf(value);
	}

	@Override
	public Object exec(Object context)
	{
		return value;
	}
}
