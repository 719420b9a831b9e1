/*
 * Collects static checks that a form runs against each parameter and its control, and the factory
 * that picks the control widget. create tests the parameter in a fixed order, so the first
 * matching rule wins.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.evc.model.actions.TextBox;
import com.synezo.evc.model.files.EVCAttachmentFile;
import com.synezo.util.FileDirectory;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.io.File;

import org.eclipse.swt.widgets.Composite;

/**
 * Checks shared by the ParameterControl widgets, and the factory that picks the widget for a
 * parameter of the operation form.
 */
final class ParameterChecks {

	private ParameterChecks() {
	}

	/**
	 * A required parameter passes only when its control holds a valid value.
	 */
	static boolean isRequired(OperationParameter parameter, ParameterControl control) {
		// True when the parameter is optional or its control is valid. It is false only for a
		// required parameter with an invalid control.
		return !parameter.isRequired() || control.isValid();
	}

	/**
	 * A parameter the user can't edit must have been filled in automatically.
	 */
	static boolean isReadOnly(OperationParameter parameter, ParameterControl control) {
		// True when the parameter is editable or its control is valid.
		return parameter.isEditable() || control.isValid();
	}

	static int getIndex() {
		// Always 0, and defaultIndex returns the same.
		return 0;
	}

	static boolean checkRequired(OperationParameter parameter, ParameterControl control) {
		return isRequired(parameter, control);
	}

	static boolean checkReadOnly(OperationParameter parameter, ParameterControl control) {
		return isReadOnly(parameter, control);
	}

	static int defaultIndex() {
		return getIndex();
	}

	/**
	 * Booleans get a check box, parameters with values a combo, with column titles a table; files,
	 * folders and attachments a chooser (clearable when optional); text boxes a multi-line field and
	 * everything else a trimmed text field.
	 */
	static ParameterControl create(Composite parent, int style, OperationParameter parameter) {
		Class type = parameter.getType();
		// Type is tested before values, so a Boolean parameter that also has values still gets a
		// check box.
		if (Boolean.class.equals(type))
			return new ParameterCheckBox(parent, style, parameter);
		if (parameter.getValues() != null)
			return new ParameterCombo(parent, style, parameter);
		// Values win over titles: a parameter with both gets a combo.
		if (parameter.getTitles() != null)
			return new ValueTableComposite(parent, style, parameter);
		if (type == FileDirectory.class)
			return new DirectoryInputComposite(parent, style, parameter, !parameter.isRequired());
		if (type == File.class)
			return new FileInputComposite(parent, style, parameter, !parameter.isRequired());
		if (type == EVCAttachmentFile.class)
			return new CommentAttachmentComposite(parent, style, parameter);
		if (type == TextBox.class)
			return new MultiLineTextField(parent, style, parameter);
		// Any other type, null included, falls back to the trimmed text field.
		return new TrimmedTextField(parent, style, parameter);
	}
}
