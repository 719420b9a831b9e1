/*
 * A function tied to one business object, fixed at construction; getValue and getBusinessObject
 * both return that object.
 */
package com.synezo.evc.model.businessLogic;

import com.synezo.evc.model.businessObjects.BusinessObject;

/** A function that works on the records of a business object. */
public abstract class FBOData extends FData
{
	private BusinessObject businessObject;

	public FBOData(BusinessObject businessObject)
	{
		this.businessObject = businessObject;
	}

	public BusinessObject getBusinessObject()
	{
		return businessObject;
	}

	/** The business object this function works on. */
	public BusinessObject getValue()
	{
		return businessObject;
	}
}
