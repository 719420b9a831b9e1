package com.synezo.evc.igu.gef.generalUtilities.input.EditParts.parts;

import com.synezo.evc.igu.gef.generalUtilities.abstractModel.AbstractLookEditPart;
import com.synezo.evc.model.actions.AttributeForm;
import com.synezo.evc.runtimeinfo.AttributeFormModel;

/**
 * Edit part of an input widget (a form attribute). Its runtime model carries the value typed or
 * chosen while simulating.
 */
public abstract class InputEditPart extends AbstractLookEditPart {

	private AttributeFormModel runtimeModel;

	public AttributeFormModel getRuntimeModel() {
		if (runtimeModel == null || runtimeModel.getForm() != getModel()) {
			runtimeModel = new AttributeFormModel((AttributeForm) getModel());
		}
		return runtimeModel;
	}
}
