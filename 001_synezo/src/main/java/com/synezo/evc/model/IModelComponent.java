/*
 * An input component reports its kind of input through getModelComponentType.
 */
package com.synezo.evc.model;

/**
 * Component that shows a value with a kind of input.
 */
public interface IModelComponent {

	/**
	 * Kinds of input.
	 */
	enum ModelComponentType {
		INPUTTEXT, PASSWORD, TEXTAREA, CHECKBOX, INPUTDATE, INPUTTIME, INPUTFILE, SELECTBOX,
		MULTISELECTBOX, DROPDOWN
	}

	ModelComponentType getModelComponentType();
}
