package com.synezo.evc.model.businessLogic;

import java.util.ArrayList;
import java.util.List;

/** A function of an expression, with its parameters. */
public abstract class FData extends AbstractExpressionItem
{
	protected List<AbstractExpressionItem> parameters = new ArrayList<AbstractExpressionItem>();

	public List<AbstractExpressionItem> getParameters()
	{
		return parameters;
	}

	/** The parameter at the index, or null when there is none. */
	public AbstractExpressionItem getParameter(int index)
	{
		return index < parameters.size() ? parameters.get(index) : null;
	}

	/** Evaluates the parameter at the index, or returns null when there is none. */
	protected Object execParameter(int index, Object context)
	{
		AbstractExpressionItem item = getParameter(index);
		return item == null ? null : item.exec(context);
	}
}
