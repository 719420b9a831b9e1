/*
 * Event action that chooses one of a list element's values; it passes the element, value and value
 * type unchanged to ValueElementActionEvent and reports SELECT_VALUE.
 */
package com.synezo.evc.model.events;

import com.synezo.evc.model.businessLogic.AbstractExpressionItem;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

/**
 * Selects a value among the values of a list element.
 */
public class SelectValueElementActionEvent extends ValueElementActionEvent {

	public SelectValueElementActionEvent(AbstractModel item, AbstractExpressionItem value, String valueType) {
		super(item, value, valueType);
	}

	@Override
	public EventActionType getType() {
		return EventActionType.SELECT_VALUE;
	}
}
