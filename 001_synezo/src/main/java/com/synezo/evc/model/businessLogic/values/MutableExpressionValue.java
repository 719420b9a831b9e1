/*
 * An expression leaf that reads the current value of a Mutable and stays registered in that
 * Mutable's expression list from construction on. remove and restore take that registration away
 * and add it back, each firing "_property".
 */
package com.synezo.evc.model.businessLogic.values;

import com.synezo.evc.model.businessLogic.AbstractExpressionItem;
import com.synezo.evc.model.businessLogic.Mutable;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

/**
 * An expression item that reads the mutable value of an item. It is registered in the list of
 * expressions of that value, so removing the item can detach it (remove) and undo attach it again
 * (restore).
 */
public class MutableExpressionValue extends AbstractExpressionItem
{
	private Mutable mutableValue;

	public MutableExpressionValue(Mutable mutableValue)
	{
		this.mutableValue = mutableValue;
		// Registration happens at construction, so every new expression is listed by the value it
		// reads.
		addExpressionReferences();
	}

	public Mutable getMutableValue()
	{
		return mutableValue;
	}

	public void setMutableValue(Mutable mutableValue)
	{
		// Only swaps the reference; the expression lists of the old and new values are left as
		// they are.
		this.mutableValue = mutableValue;
	}

	/** Registers this expression in the mutable value it reads. */
	public void addExpressionReferences()
	{
		// The contains check keeps the expression from being listed twice, so calling restore when
		// it is already registered still leaves one entry.
		if (mutableValue != null && !mutableValue.getListExpressionItems().contains(this))
		{
			mutableValue.getListExpressionItems().add(this);
		}
	}

	/** Unregisters this expression from the mutable value it reads. */
	public void removeExpressionReferences()
	{
		if (mutableValue != null)
		{
			mutableValue.getListExpressionItems().remove(this);
		}
	}

	/** Detaches the expression because the referenced item is removed. */
	public void remove()
	{
		removeExpressionReferences();
		firePropertyChange("_property", null, null);
	}

	/** Attaches the expression again when the removal is undone. */
	public void restore()
	{
		addExpressionReferences();
		firePropertyChange("_property", null, null);
	}

	/** The name of the item whose value is read. */
	@Override
	public String getDescription()
	{
		Object holder = mutableValue == null ? null : mutableValue.getHolder();
		// A holder that is an AbstractModel gives its name; any other holder gives String.valueOf,
		// so no value gives "null".
		return holder instanceof AbstractModel ? ((AbstractModel) holder).getName() : String.valueOf(holder);
	}

	@Override
	public Object exec(Object context)
	{
		// Ignores the context and returns the value at the time of evaluation, or null when no
		// Mutable is set.
		return mutableValue == null ? null : mutableValue.getValue();
	}
}
