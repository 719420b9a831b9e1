/*
 * A record of a business object, holding values by attribute name in insertion order. To the API
 * it appears as one field per attribute of its object.
 */
package com.synezo.evc.model.businessObjects;

import com.synezo.evc.model.actions.EVCImage;
import com.synezo.prototyper.api.ui.data.IRecord;
import com.synezo.prototyper.api.ui.data.IRecordField;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A record of a business object: one value per attribute name. */
public class BusinessObjectInstance implements IRecord
{
	private BusinessObject businessObject;
	/**
	 * LinkedHashMap keeps insertion order, which toString relies on.
	 */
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
		// Shows only the values in insertion order, e.g. [Ann, 3].
		return values.values().toString();
	}

	/** A field per attribute of the object; image values as {@link ImageAttributeInstance}. */
	@Override
	public List<IRecordField> getApiFields()
	{
		List<IRecordField> fields = new ArrayList<IRecordField>();
		// Fields follow the attribute order of the business object, not the map. Values under
		// names that are not attributes are left out, and a missing value gives a field with a
		// null value.
		for (final ObjectAttribute attribute : businessObject.getlistObjectAttribute())
		{
			final Object value = values.get(attribute.getName());
			// Stored image fields are passed on as they are; bare images are wrapped with their
			// attribute; anything else becomes a text field.
			if (value instanceof ImageAttributeInstance)
			{
				fields.add((ImageAttributeInstance) value);
			}
			else if (value instanceof EVCImage)
			{
				fields.add(new ImageAttributeInstance(attribute, (EVCImage) value));
			}
			else
			{
				fields.add(new IRecordField()
				{
					@Override
					public ObjectAttribute getApiField()
					{
						return attribute;
					}

					@Override
					public String getApiValue()
					{
						// The anonymous field captures attribute and value when the list is built,
						// so later setValue calls do not change it.
						return value == null ? null : String.valueOf(value);
					}
				});
			}
		}
		return fields;
	}
}
