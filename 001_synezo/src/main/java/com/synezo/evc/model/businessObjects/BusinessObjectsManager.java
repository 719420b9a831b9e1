/*
 * Holds the prototype's business objects and finds one by name.
 */
package com.synezo.evc.model.businessObjects;

import java.util.ArrayList;
import java.util.List;

/** The business objects (data masters) of a prototype. */
public class BusinessObjectsManager
{
	private List<BusinessObject> businessObjects = new ArrayList<BusinessObject>();

	public List<BusinessObject> getBusinessObjectsList()
	{
		return businessObjects;
	}

	/** The business object with the given name, or null. */
	public BusinessObject getBusinessObject(String name)
	{
		for (BusinessObject businessObject : businessObjects)
		{
			// Linear search by exact name; the first match wins, and null comes back when none
			// matches.
			if (businessObject.getName().equals(name))
			{
				return businessObject;
			}
		}
		return null;
	}
}
