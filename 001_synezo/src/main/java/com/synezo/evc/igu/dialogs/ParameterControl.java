/*
 * Contract for an input widget tied to an OperationParameter, covering its value, validity,
 * required, read-only and index state, and its enabled, visible, checked and tooltip display
 * state.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

public abstract interface ParameterControl {
	public abstract boolean isValid();

	public abstract void setValue(Object value);

	public abstract Object getValue();

	public abstract OperationParameter getParameter();

	public abstract boolean isRequired();

	public abstract boolean isReadOnly();

	public abstract int getIndex();

	public abstract void setEnabled(boolean enabled);

	public abstract void setVisible(boolean visible);

	public abstract void setChecked(boolean checked);

	public abstract void setToolTipText(String text);
}
