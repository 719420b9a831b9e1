/*
 * Holds the name, title, style, values and parameters of an operation dialog in public fields.
 */
package com.synezo.evc.igu.dialogs;

import com.synezo.evc.model.businessObjects.style.Style;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;

import java.util.ArrayList;
import java.util.List;

public class OperationDialogData {
	public String name;

	public String title;

	public Style style;

	public List<String> values;

	public List<OperationParameter> parameters;

	public OperationDialogData(String name, String title, Style style, List<String> values,
			List<OperationParameter> parameters) {
		super();
		this.name = name;
		this.title = title;
		this.values = values;
		this.style = style;
		// A null values list becomes an empty list, both here and in setValues, so addValue never
		// meets null. Parameters are kept as given, null included.
		if (values == null)
			this.values = new ArrayList<String>();
		this.parameters = parameters;
	}

	public void addValue(String value) {
		values.add(value);
	}

	public void setValues(List<String> values) {
		this.values = values;
		if (values == null)
			this.values = new ArrayList<String>();
	}

}
