/*
 * Pairs a field definition element with the string value one record stores under it.
 */
package com.synezo.prototyper.api.ui.data;

import com.synezo.prototyper.api.IElement;

/**
 * The value a record holds for one field (attribute) of its data master.
 */
public interface IRecordField {

	/**
	 * @return the field (attribute) definition
	 */
	IElement getApiField();

	String getApiValue();
}
