/*
 * Check box that edits a boolean OperationParameter through ParameterControl. It maps a Boolean
 * value to its selection and back, is disabled when the parameter is not editable, and hands the
 * required, read-only and index checks to ParameterChecks.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class ParameterCheckBox extends Button implements ParameterControl {
	OperationParameter parameter;

	/**
	 * The empty override lets SWT's Button be subclassed. Button's own check would refuse the
	 * subclass.
	 */
	protected void checkSubclass() {
	}

	public ParameterCheckBox(	Composite parent,
								int style,
								OperationParameter param) {
		super(
				parent,
				style | SWT.CHECK);
		if ( !param.isEditable() ) {
			setEnabled(false);
		}
		parameter = param;
	}

	// **************************************************************************
	// * ParameterControl implementation
	// **************************************************************************
	public boolean isValid() {
		return true;
	}

	/**
	 * null clears the box. Any non-null value must be a Boolean, or the cast throws.
	 */
	public void setValue(	Object param) {
		if ( param != null )
			setSelection(((Boolean) param).booleanValue());
		else
			setSelection(false);
	}

	public Object getValue() {
		// Always returns a Boolean, so the value is never null.
		return new Boolean(getSelection());
	}

	public boolean isRequired() {
		return ParameterChecks.checkRequired(
				parameter,
				this);
	}

	public boolean isReadOnly() {
		return ParameterChecks.checkReadOnly(
				parameter,
				this);
	}

	public OperationParameter getParameter() {
		return parameter;
	}

	/**
	 * @return Returns the index.
	 */
	public int getIndex() {
		return ParameterChecks.getIndex();
	}

	@Override
	public void setChecked(boolean b) {}
}
