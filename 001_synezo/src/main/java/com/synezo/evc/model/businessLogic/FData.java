/*
 * Base of expression functions. It keeps an ordered parameter list, evaluates parameters one index
 * at a time on request, and builds its description from its class name and its parameters'
 * descriptions.
 */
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
		// Only an index past the end gives null; a negative index still reaches get.
		return index < parameters.size() ? parameters.get(index) : null;
	}

	/** The function name with the descriptions of its parameters, e.g. "FDelete(a, b)". */
	@Override
	public String getDescription()
	{
		StringBuilder text = new StringBuilder(getClass().getSimpleName()).append('(');
		for (int i = 0; i < parameters.size(); i++)
		{
			// The separator precedes every parameter but the first; with no parameters the text is
			// just the name followed by "()".
			text.append(i > 0 ? ", " : "").append(parameters.get(i).getDescription());
		}
		return text.append(')').toString();
	}

	/** Evaluates the parameter at the index, or returns null when there is none. */
	protected Object execParameter(int index, Object context)
	{
		AbstractExpressionItem item = getParameter(index);
		// A missing parameter is never evaluated and yields null, which callers treat as absent.
		return item == null ? null : item.exec(context);
	}
}
