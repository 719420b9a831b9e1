package com.synezo.prototyper.api;

/**
 * A named element of the prototype, as the generator reads it.
 */
public interface IElement {

	/**
	 * @return the name given by the user (may be null)
	 */
	String getApiName();
}
