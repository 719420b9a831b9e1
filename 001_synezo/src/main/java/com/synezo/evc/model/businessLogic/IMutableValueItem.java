/*
 * Interface for items exposing a MutableValue that simulation can set and reset.
 */
package com.synezo.evc.model.businessLogic;

/** An item with a value that changes while simulating. */
public interface IMutableValueItem
{
	MutableValue getMutableValue();

	void setMutableValue(Object value);

	/** Puts the default value back into the mutable value. */
	void resetValue();
}
