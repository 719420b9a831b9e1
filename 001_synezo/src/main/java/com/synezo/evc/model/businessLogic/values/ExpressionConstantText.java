/*
 * A text constant whose getValue returns the stored value as a String.
 */
package com.synezo.evc.model.businessLogic.values;

/** A constant text of an expression. */
public class ExpressionConstantText extends ExpressionConstant
{
	public ExpressionConstantText(String value)
	{
		super(value);
	}

	@Override
	public String getValue()
	{
		return (String) value;
	}
}
