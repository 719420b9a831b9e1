/*
 * Turns content editing on for one GraphicalLook. checkParameters runs getFlags, which sets the
 * look editable; getKind sets it back to not editable. Both return 0.
 */
package com.synezo.evc.operations;

import com.synezo.siteXmlDef.Igu.model.AbstractModel;
import com.synezo.siteXmlDef.Igu.model.GraphicalLook;
import com.synezo.util.siteorg.sitexmldef.operations.common.OperationParameter;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.util.List;
import java.util.Vector;

/**
 * Makes the content of a look editable (its inner items can be edited); undo makes it
 * non-editable again.
 */
public class SetContentEditableOperation extends Operation {

	private GraphicalLook look;

	public SetContentEditableOperation(AbstractModel model) {
		super(model);
		// The constructor casts the model, so any model that is not a GraphicalLook throws
		// ClassCastException here.
		look = (GraphicalLook) model;
	}

	@Override
	public List getExtraModels() {
		return new Vector();
	}

	@Override
	public int checkParameters(List<OperationParameter> parameters) {
		return getFlags();
	}

	@Override
	public int getKind() {
		look.setContentEditable(false);
		return 0;
	}

	@Override
	public int getFlags() {
		look.setContentEditable(true);
		return 0;
	}

	@Override
	public boolean isReadOnly() {
		return true;
	}
}
