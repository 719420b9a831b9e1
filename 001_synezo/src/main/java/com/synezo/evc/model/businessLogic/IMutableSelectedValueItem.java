/*
 * Interface for items whose selection, kept in a MutableSelectedValue, changes during simulation
 * and can be set or reset, alongside the mutable value of IMutableValueItem.
 */
package com.synezo.evc.model.businessLogic;

/** An item with selectable values whose selection changes while simulating. */
public interface IMutableSelectedValueItem extends IMutableValueItem
{
	MutableSelectedValue getMutableSelectedValue();

	/** Sets the selection; null selects nothing. */
	void setMutableSelectedValue(Object value);

	/** Puts the default selection back. */
	void resetSelectedValue();
}
