/*
 * A named global variable with a default and a current value. The current value starts as the
 * default, changes through setValue while simulating and goes back to the default on reset. The
 * API receives the default as text.
 */
package com.synezo.evc.model.businessLogic;

import com.synezo.evc.model.events.EventAction;
import com.synezo.prototyper.api.ui.data.IVariable;
import com.synezo.siteXmlDef.Igu.model.AbstractIdentifiedModel;

import java.util.ArrayList;
import java.util.List;

/** A global variable of the prototype, set and read by events while simulating. */
public class Variable extends AbstractIdentifiedModel implements IVariable
{
	private String name;
	private Object defaultValue;
	private Object value;
	/**
	 * Event actions acting on this variable; the list is handed out directly, so callers change it
	 * in place.
	 */
	private List<EventAction> targetEventActions = new ArrayList<EventAction>();

	public Variable(String name, Object defaultValue)
	{
		this.name = name;
		this.defaultValue = defaultValue;
		this.value = defaultValue;
	}

	@Override
	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public Object getValue()
	{
		return value;
	}

	public void setValue(Object value)
	{
		this.value = value;
	}

	public Object getDefaultValue()
	{
		return defaultValue;
	}

	/** Puts the default value back. */
	public void reset()
	{
		value = defaultValue;
	}

	/** Event actions that act on this variable. */
	public List<EventAction> getTargetEventActions()
	{
		return targetEventActions;
	}

	@Override
	public String getApiDefaultValue()
	{
		// String.valueOf of the default, so 3 gives "3"; a null default stays null rather than
		// becoming "null".
		return defaultValue == null ? null : String.valueOf(defaultValue);
	}
}
