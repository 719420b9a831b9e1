/*
 * Shows a business object's records through a header row and a data row, with a mutable value
 * holding the records currently listed. resetValue fills that value with a copy of the business
 * object's records, so changes during simulation leave the business object's own list untouched.
 * With no business object the value holds an empty list.
 */
package com.synezo.evc.model.actions;

import com.synezo.evc.model.EVCDimension;
import com.synezo.evc.model.businessLogic.IMutableValueItem;
import com.synezo.evc.model.businessLogic.MutableValue;
import com.synezo.evc.model.businessObjects.BusinessObject;
import com.synezo.evc.model.items.abstracts.AbstractWidgetItem;
import com.synezo.prototyper.api.ui.component.ComponentType;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of the records of a business object: a header row and a data row shown once per record.
 * Its value is the list of records shown.
 */
public class DataList extends AbstractWidgetItem implements IMutableValueItem
{
	private BusinessObject businessObject;
	private Row headerRow;
	private Row dataRow;
	/**
	 * Initialized before the constructor body runs, which lets the constructor call resetValue.
	 */
	private MutableValue mutableValue = new MutableValue(this, List.class, new ArrayList<Object>());

	public DataList(AbstractItemGroup parentItemGroup, BusinessObject businessObject)
	{
		super(parentItemGroup);
		this.businessObject = businessObject;
		headerRow = new Row(this);
		dataRow = new Row(this);
		// its records are shown from the start: Preview and the image export keep this value
		resetValue();
	}

	public BusinessObject getBusinessObject()
	{
		return businessObject;
	}

	public Row getHeaderRow()
	{
		return headerRow;
	}

	public Row getDataRow()
	{
		return dataRow;
	}

	public void setDataListSize(int width, int height)
	{
		setSize(new EVCDimension(width, height));
	}

	public MutableValue getMutableValue()
	{
		return mutableValue;
	}

	public void setMutableValue(Object value)
	{
		mutableValue.setValue(value);
	}

	/** Shows every record of the business object again. */
	public void resetValue()
	{
		// A new list each time; e.g. three records give a three-element list that can be changed
		// without touching the business object.
		mutableValue.setValue(businessObject == null ? new ArrayList<Object>()
				: new ArrayList<Object>(businessObject.getValue()));
	}

	@Override
	public ComponentType getApiComponentType()
	{
		return ComponentType.DATA_LIST;
	}
}
