/*
 * Sets one field of the context record, naming the attribute and the value through its two
 * parameters.
 */
package com.synezo.evc.model.businessLogic.functions;

import com.synezo.evc.model.businessLogic.FBOData;
import com.synezo.evc.model.businessObjects.BusinessObject;
import com.synezo.evc.model.businessObjects.BusinessObjectInstance;

/**
 * Changes one field of the record of the execution context: parameter 0 gives the attribute name,
 * parameter 1 the new value.
 */
public class FModify extends FBOData
{
	public FModify(BusinessObject businessObject)
	{
		super(businessObject);
	}

	@Override
	public Object exec(Object context)
	{
		if (context instanceof BusinessObjectInstance)
		{
			// Both parameters are evaluated against the same context, so they may read the record
			// itself. A null attribute name leaves the record untouched, while a null new value is
			// stored.
			Object attribute = execParameter(0, context);
			if (attribute != null)
			{
				((BusinessObjectInstance) context).setValue(attribute.toString(), execParameter(1, context));
			}
		}
		return null;
	}
}
