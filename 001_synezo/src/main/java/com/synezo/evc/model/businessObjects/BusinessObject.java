/*
 * A data master holding attributes, designed records and a separate simulated record list, plus
 * the selection lists, grid views and event actions linked to it. The simulated list is built on
 * the first getValue and rebuilt by resetValue. Simulation functions such as FDelete work on that
 * list, while getInstances and getApiRecords stay on the designed records.
 */
package com.synezo.evc.model.businessObjects;

import com.synezo.evc.model.actions.GridView;
import com.synezo.evc.model.actions.SelectBOAttribute;
import com.synezo.evc.model.events.EventAction;
import com.synezo.prototyper.api.ui.data.IDataMaster;

import java.util.ArrayList;
import java.util.List;

/**
 * A data master: named attributes, the records (instances) and the items that show them.
 */
public class BusinessObject implements com.synezo.evc.model.teamwork.ITeamworkUnit, IDataMaster
{
	private String name;
	private List<ObjectAttribute> listObjectAttribute = new ArrayList<ObjectAttribute>();
	private List<BusinessObjectInstance> instances = new ArrayList<BusinessObjectInstance>();
	/**
	 * Null until the first getValue or resetValue.
	 */
	private List<BusinessObjectInstance> value;
	private List<SelectBOAttribute> categoryItems = new ArrayList<SelectBOAttribute>();
	private List<GridView> listListado = new ArrayList<GridView>();
	private List<EventAction> targetEventActions = new ArrayList<EventAction>();

	public BusinessObject(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public List<ObjectAttribute> getlistObjectAttribute()
	{
		return listObjectAttribute;
	}

	/** The attribute with the given name, or null. */
	public ObjectAttribute getObjectAttribute(String attributeName)
	{
		for (ObjectAttribute attribute : listObjectAttribute)
		{
			// The first attribute with the name wins; null when none matches.
			if (attribute.getName().equals(attributeName))
			{
				return attribute;
			}
		}
		return null;
	}

	/** The records as designed. */
	public List<BusinessObjectInstance> getInstances()
	{
		return instances;
	}

	/** The records while simulating (a copy of the designed ones until changed). */
	public List<BusinessObjectInstance> getValue()
	{
		if (value == null)
		{
			resetValue();
		}
		return value;
	}

	/** Puts the designed records back as the simulated ones. */
	public void resetValue()
	{
		// A new list holding the same record objects. Removing from it leaves getInstances as it
		// was, but field changes on a record show through both.
		value = new ArrayList<BusinessObjectInstance>(instances);
	}

	/** Selection lists that list the records of this object. */
	public List<SelectBOAttribute> getCategoryItems()
	{
		return categoryItems;
	}

	public void addCategoryItem(SelectBOAttribute item)
	{
		// Duplicates are skipped, so a selection list is listed once however often it is added.
		if (!categoryItems.contains(item))
		{
			categoryItems.add(item);
		}
	}

	public void removeCategoryItem(SelectBOAttribute item)
	{
		categoryItems.remove(item);
	}

	/** Grid views that show the records of this object. */
	public List<GridView> getListListado()
	{
		return listListado;
	}

	public List<EventAction> getTargetEventActions()
	{
		return targetEventActions;
	}

	@Override
	public String getApiName()
	{
		return name;
	}

	@Override
	public List<BusinessObjectInstance> getApiRecords()
	{
		// The designed records, not the simulated ones.
		return instances;
	}

	/** The attributes of the category types. */
	@Override
	public List<ObjectAttribute> getApiCategories()
	{
		List<ObjectAttribute> categories = new ArrayList<ObjectAttribute>();
		for (ObjectAttribute attribute : listObjectAttribute)
		{
			// Keeps attributes whose type is Category or MultiCategory, in attribute order.
			if (attribute.getAttributeType() instanceof Category || attribute.getAttributeType() instanceof MultiCategory)
			{
				categories.add(attribute);
			}
		}
		return categories;
	}
}
