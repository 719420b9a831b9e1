/*
 * Pairs a main parameter with a raw list of sub parameters, both held as given and returned
 * unchanged by the getters; the fields inherited by this object itself keep their defaults.
 */
package com.synezo.util.siteorg.sitexmldef.operations.common;

import java.util.List;

/**
 * A parameter made of a main (check box) parameter and the sub parameters whose fields it shows
 * or hides.
 */
public class ExtendedOperationParameter extends OperationParameter {

	private OperationParameter mainParameter;
	/**
	 * A raw list, so its elements are not type-checked.
	 */
	private List subParameters;

	public ExtendedOperationParameter(OperationParameter mainParameter, List subParameters) {
		this.mainParameter = mainParameter;
		this.subParameters = subParameters;
	}

	public OperationParameter getMainParameter() {
		return mainParameter;
	}

	public List getSubParameters() {
		return subParameters;
	}
}
