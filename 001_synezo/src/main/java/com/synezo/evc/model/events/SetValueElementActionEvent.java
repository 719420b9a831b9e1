package com.synezo.evc.model.events;

import com.synezo.evc.model.businessLogic.AbstractExpressionItem;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

/**
 * Sets the value of an element or variable.
 */
public class SetValueElementActionEvent extends EventAction {
	private AbstractExpressionItem value;
	/** "simple" for a constant value, anything else for an expression evaluated when run. */
	private String valueType;

	public AbstractExpressionItem getValue() {
		return value;
	}

	public String getValueType() {
		return valueType;
	}

	public SetValueElementActionEvent(AbstractModel item, AbstractExpressionItem value, String valueType) {
		super(item);
		this.value = value;
		this.valueType = valueType;
	}

	@Override
	public EventActionType getType() {
		return EventActionType.SET_VALUE;
	}
}
