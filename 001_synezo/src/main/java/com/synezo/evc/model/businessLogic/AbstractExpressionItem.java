/*
 * Base of expression nodes: each evaluates itself against an optional context through exec and
 * gives a text description.
 */
package com.synezo.evc.model.businessLogic;

import com.synezo.siteXmlDef.Igu.model.AbstractModel;

/** An element of an expression: a constant, a reference to a value or a function. */
public abstract class AbstractExpressionItem extends AbstractModel
{
	/**
	 * Evaluates the expression.
	 * 
	 * @param context the execution context (a business object instance of a row, or null)
	 * @return the value of the expression
	 */
	public abstract Object exec(Object context);

	/** Text shown for the expression in documents and editors. */
	public String getDescription()
	{
		// Falls back to the simple class name; constants, functions and value references override
		// it.
		return getClass().getSimpleName();
	}

	@Override
	public String getId()
	{
		// Expression items report no id.
		return null;
	}
}
