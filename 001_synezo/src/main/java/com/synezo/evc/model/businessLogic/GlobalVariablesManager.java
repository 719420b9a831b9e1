/*
 * Holds the prototype's global variables in a list and returns each to its default in one pass.
 */
package com.synezo.evc.model.businessLogic;

import java.util.ArrayList;
import java.util.List;

/** The global variables of a prototype. */
public class GlobalVariablesManager
{
	private List<Variable> variables = new ArrayList<Variable>();

	public List<Variable> getVariables()
	{
		return variables;
	}

	/** Gives every variable its default value back (at the start of a simulation). */
	public void resetGlobalVariables()
	{
		for (Variable variable : variables)
		{
			// Each reset copies the variable's default into its value; the list itself is
			// unchanged.
			variable.reset();
		}
	}
}
