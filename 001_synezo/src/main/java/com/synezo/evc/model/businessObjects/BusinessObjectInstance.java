package com.synezo.evc.model.businessObjects;

import java.util.LinkedHashMap;
import java.util.Map;

/** A record of a business object: one value per attribute name. */
public class BusinessObjectInstance
{
	private BusinessObject businessObject;
	private Map<String, Object> values = new LinkedHashMap<String, Object>();

	public BusinessObjectInstance(BusinessObject businessObject)
	{
		this.businessObject = businessObject;
	}

	public BusinessObject getBusinessObject()
	{
		return businessObject;
	}

	public Object getValue(String attributeName)
	{
		return values.get(attributeName);
	}

	public void setValue(String attributeName, Object value)
	{
		values.put(attributeName, value);
	}

	@Override
	public String toString()
	{
		return values.values().toString();
	}
}
