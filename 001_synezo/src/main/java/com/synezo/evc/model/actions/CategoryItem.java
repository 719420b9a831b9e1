/*
 * Extends a form field to hold a list of offered values (the default value) and a separate
 * designed selection, each with its own mutable copy for simulation. Lists are copied whenever
 * they are stored, so changes made during simulation never reach the designed lists and callers'
 * lists are not shared. The API sees the offered values as items and the designed selection as
 * text.
 */
package com.synezo.evc.model.actions;

import com.synezo.evc.model.businessLogic.IMutableSelectedValueItem;
import com.synezo.evc.model.businessLogic.MutableSelectedValue;
import com.synezo.evc.model.businessLogic.MutableValue;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A field that offers values to choose from (drop down, list, check boxes...). The values are the
 * default value (a list); the designed selection is the default selected value.
 */
public abstract class CategoryItem extends AttributeForm implements IMutableSelectedValueItem
{
	private List<String> defaultSelectedValue = new ArrayList<String>();
	/** Whether the options are laid out horizontally. */
	private boolean orientation;
	protected MutableSelectedValue mutableSelectedValue;

	public CategoryItem(boolean editable, AbstractItemGroup parentItemGroup)
	{
		super(editable, parentItemGroup);
		// Replaced before setDefaultValue runs, so the empty list goes into a list-typed value
		// rather than the String-typed one made by the superclass.
		mutableValue = new MutableValue(this, List.class, new ArrayList<String>());
		setDefaultValue(new ArrayList<String>());
		mutableSelectedValue = new MutableSelectedValue(this, new ArrayList<String>());
	}

	/** The values offered. */
	@SuppressWarnings("unchecked")
	@Override
	public List<String> getDefaultValue()
	{
		return (List<String>) super.getDefaultValue();
	}

	public List<String> getDefaultSelectedValue()
	{
		return defaultSelectedValue;
	}

	public void setDefaultSelectedValue(List<String> defaultSelectedValue)
	{
		// Two separate copies: the designed list and the simulated one can then change apart.
		this.defaultSelectedValue = new ArrayList<String>(defaultSelectedValue);
		mutableSelectedValue.setValue(new ArrayList<String>(defaultSelectedValue));
		firePropertyChange("_property", null, defaultSelectedValue);
	}

	public boolean getOrientation()
	{
		return orientation;
	}

	public void setOrientation(boolean orientation)
	{
		this.orientation = orientation;
		firePropertyChange("_layout", null, orientation);
	}

	public MutableSelectedValue getMutableSelectedValue()
	{
		return mutableSelectedValue;
	}

	@SuppressWarnings("unchecked")
	public void setMutableSelectedValue(Object value)
	{
		// Null clears the selection to an empty list; any other value must be a List of strings,
		// or the cast fails.
		mutableSelectedValue.setValue(value == null ? new ArrayList<String>() : new ArrayList<String>((List<String>) value));
	}

	public void resetSelectedValue()
	{
		mutableSelectedValue.setValue(new ArrayList<String>(defaultSelectedValue));
	}

	@Override
	protected AbstractModel copyModel()
	{
		CategoryItem copy = (CategoryItem) super.copyModel();
		copy.defaultSelectedValue = new ArrayList<String>(defaultSelectedValue);
		// The copy starts with the designed selection, whatever the original has selected in
		// simulation.
		copy.mutableSelectedValue = new MutableSelectedValue(copy, new ArrayList<String>(defaultSelectedValue));
		return copy;
	}

	@Override
	public List<String> getApiItems()
	{
		return getDefaultValue();
	}

	/** The values selected by design. */
	@Override
	public String getApiText()
	{
		// E.g. a designed selection of "Red" and "Blue" gives "Red, Blue"; an empty one gives "".
		return String.join(", ", defaultSelectedValue);
	}
}
