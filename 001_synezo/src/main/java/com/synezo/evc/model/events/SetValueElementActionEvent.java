/*
 * Event action that assigns a value to an element or variable; it passes the element, value and
 * value type unchanged to ValueElementActionEvent and reports SET_VALUE.
 */
package com.synezo.evc.model.events;

import com.synezo.evc.model.businessLogic.AbstractExpressionItem;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

/**
 * Sets the value of an element or variable.
 */
public class SetValueElementActionEvent extends ValueElementActionEvent {

	public SetValueElementActionEvent(AbstractModel item, AbstractExpressionItem value, String valueType) {
		super(item, value, valueType);
	}

	@Override
	public EventActionType getType() {
		return EventActionType.SET_VALUE;
	}
}
