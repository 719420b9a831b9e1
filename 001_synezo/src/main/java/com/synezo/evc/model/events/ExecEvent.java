/*
 * Wraps a function expression and passes no target element. When the expression is an FBOData, its
 * business object becomes the target model, so the action is listed in that object's target event
 * actions while attached.
 */
package com.synezo.evc.model.events;

import com.synezo.evc.model.businessLogic.AbstractExpressionItem;
import com.synezo.evc.model.businessLogic.FBOData;

/**
 * Executes a function (e.g. a business object operation or a pagination step).
 */
public class ExecEvent extends EventAction {
	private AbstractExpressionItem value;

	public ExecEvent(AbstractExpressionItem value) {
		super(null);
		this.value = value;
	}

	@Override
	public EventActionType getType() {
		return EventActionType.EXEC_ACTION;
	}

	/** A business object function acts on its business object. */
	@Override
	protected Object getTargetModel() {
		return value instanceof FBOData ? ((FBOData) value).getBusinessObject() : null;
	}

	public AbstractExpressionItem getValue() {
		return value;
	}
}
