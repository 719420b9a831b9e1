/*
 * Holds one named, typed attribute of a business object, a fallback value and the form items bound
 * to it. As a category it reports its name and gathers the distinct string forms of the values
 * stored under that name in every record of the parent business object.
 */
package com.synezo.evc.model.businessObjects;

import com.synezo.evc.model.actions.AttributeForm;
import com.synezo.prototyper.api.ui.data.ICategory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** An attribute (field) of a business object, with the form items that show it. */
public class ObjectAttribute implements ICategory
{
	private String name;
	private AttributeType type;
	private BusinessObject parent;
	private Object value;
	/**
	 * Declared as List<Object>, though addItemForm only adds AttributeForm. getItemForms returns
	 * this live list, so callers can change it directly.
	 */
	private List<Object> itemForms = new ArrayList<Object>();

	public ObjectAttribute(String name, AttributeType type, BusinessObject parent)
	{
		this.name = name;
		this.type = type;
		this.parent = parent;
	}

	public String getName()
	{
		return name;
	}

	public AttributeType getAttributeType()
	{
		return type;
	}

	/** The value the attribute shows when no record gives one. */
	public Object getValue()
	{
		return value;
	}

	public void setValue(Object value)
	{
		this.value = value;
	}

	public BusinessObject getParent()
	{
		return parent;
	}

	/** The items (forms, images...) bound to this attribute. */
	public List<Object> getItemForms()
	{
		return itemForms;
	}

	public void addItemForm(AttributeForm form)
	{
		// Keeps each form at most once, judged by equals. A second add of the same form changes
		// nothing.
		if (!itemForms.contains(form))
		{
			itemForms.add(form);
		}
	}

	public void removeItemForm(AttributeForm form)
	{
		itemForms.remove(form);
	}

	@Override
	public String getApiName()
	{
		return name;
	}

	/** As a category: the distinct values the records give it (a multicategory value holds several). */
	@Override
	public List<String> getApiValues()
	{
		// LinkedHashSet drops duplicates and keeps first-seen order. For example, records giving
		// "a", then ["b","a"], then null yield [a, b].
		Set<String> values = new LinkedHashSet<String>();
		for (BusinessObjectInstance record : parent.getInstances())
		{
			Object value = record.getValue(name);
			// A collection value adds each of its elements separately. A null record value adds
			// nothing.
			if (value instanceof Collection)
			{
				for (Object each : (Collection<?>) value)
				{
					values.add(String.valueOf(each));
				}
			}
			else if (value != null)
			{
				values.add(String.valueOf(value));
			}
		}
		// Builds a new list on each call, so the result does not share state with the set.
		return new ArrayList<String>(values);
	}
}
