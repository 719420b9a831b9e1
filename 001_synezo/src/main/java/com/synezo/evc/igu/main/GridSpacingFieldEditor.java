/*
 * A preference field that shows a stored double as text in the locale's number format and accepts
 * only a positive number. doCheckState sets the page's valid state through value(); doLoad and
 * doLoadDefault format the stored or default double; doStore writes the parsed value back.
 */
package com.synezo.evc.igu.main;

import java.text.NumberFormat;
import java.text.ParseException;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.swt.widgets.Composite;

/**
 * Edits the grid spacing as a positive number in the unit the page shows; it is stored as a
 * double.
 */
class GridSpacingFieldEditor extends StringFieldEditor
{
	GridSpacingFieldEditor(PreferencePage page, String name, String labelText, Composite parent)
	{
		super(name, labelText, parent);
		setPage(page);
		setErrorMessage(labelText);
	}

	private Double value()
	{
		try
		{
			// NumberFormat reads the leading number and ignores any text after it, so "2.5cm"
			// reads as 2.5 in an English locale. Text that does not start with a number throws,
			// and value() returns null.
			return NumberFormat.getInstance().parse(getStringValue()).doubleValue();
		}
		catch (ParseException e)
		{
			return null;
		}
	}

	@Override
	protected boolean doCheckState()
	{
		Double value = value();
		// Unparsable text (null), zero and negative numbers all mark the field invalid.
		return value != null && value > 0;
	}

	@Override
	protected void doLoad()
	{
		setStringValue(NumberFormat.getInstance().format(getPreferenceStore().getDouble(getPreferenceName())));
	}

	@Override
	protected void doLoadDefault()
	{
		setStringValue(NumberFormat.getInstance().format(getPreferenceStore().getDefaultDouble(getPreferenceName())));
	}

	@Override
	protected void doStore()
	{
		Double value = value();
		// Unparsable text leaves the stored value as it was.
		if (value != null)
		{
			getPreferenceStore().setValue(getPreferenceName(), value);
		}
	}
}
