/*
 * Deletes the context record from the simulated records of its business object.
 */
package com.synezo.evc.model.businessLogic.functions;

import com.synezo.evc.model.businessLogic.FBOData;
import com.synezo.evc.model.businessObjects.BusinessObject;
import com.synezo.evc.model.businessObjects.BusinessObjectInstance;

/** Deletes the record of the execution context from its business object. */
public class FDelete extends FBOData
{
	public FDelete(BusinessObject businessObject)
	{
		super(businessObject);
	}

	@Override
	public Object exec(Object context)
	{
		if (context instanceof BusinessObjectInstance)
		{
			// Removes from the simulated list of getValue, not from getInstances, so resetValue
			// brings the record back. A context that is not a record is ignored.
			getBusinessObject().getValue().remove(context);
		}
		return null;
	}
}
