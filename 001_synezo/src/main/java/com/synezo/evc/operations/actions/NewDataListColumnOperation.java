package com.synezo.evc.operations.actions;

import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.ArrayList;
import java.util.List;

/**
 * Operation used to add new columns to data lists.
 */
public class NewDataListColumnOperation extends Operation {
	
	/** Creates an operation to add a new data list column.
	 * 
	 * @param model 
	 */
	public NewDataListColumnOperation(AbstractModel model) {
		super(model);
	}

	/** Gets the description of the operation.
	 * 
	 * @return description of the operation
	 */
	@Override
	public String getDescription() {
		return "newListColumn";
	}


	@Override
	public List<OperationParameter> getExtraModels() {
		// No extra parameters; always an empty list.
		return new ArrayList<OperationParameter>();
	}

	/** Sets the operation parameters.
	 * 
	 * @param parameters operation parameters
	 * @return operation flags
	 */
	@Override
	public int checkParameters(List<OperationParameter> parameters) {
		// Changes no model and always returns 0.
		return 0;
	}

}
