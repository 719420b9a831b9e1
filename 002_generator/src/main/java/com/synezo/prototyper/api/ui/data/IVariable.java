/*
 * A prototype variable element whose only extra data is a default value string.
 */
package com.synezo.prototyper.api.ui.data;

import com.synezo.prototyper.api.IElement;

/**
 * A variable of the prototype.
 */
public interface IVariable extends IElement {

	String getApiDefaultValue();
}
