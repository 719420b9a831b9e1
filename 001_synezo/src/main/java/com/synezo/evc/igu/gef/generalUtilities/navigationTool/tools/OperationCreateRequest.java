/*
 * A create request with one extra field, the part under the mouse, plus its getter and setter; the
 * field is null until set.
 */
package com.synezo.evc.igu.gef.generalUtilities.navigationTool.tools;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.requests.CreateRequest;

/**
 * Create request of a paste: it also carries the part under the mouse.
 */
public class OperationCreateRequest extends CreateRequest {

	private EditPart targetObject;

	public EditPart getTargetObject() {
		return targetObject;
	}

	public void setTargetObject(EditPart targetObject) {
		this.targetObject = targetObject;
	}
}
