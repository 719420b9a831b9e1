/*
 * Shared base of the set-value and select-value actions: it keeps the element, the expression that
 * yields the value, and the string telling how that expression is treated.
 */
package com.synezo.evc.model.events;

import com.synezo.evc.model.businessLogic.AbstractExpressionItem;
import com.synezo.siteXmlDef.Igu.model.AbstractModel;

/**
 * Action that gives an element a value.
 */
public abstract class ValueElementActionEvent extends EventAction {
	private AbstractExpressionItem value;
	/** "simple" for a constant value, anything else for an expression evaluated when run. */
	private String valueType;

	public AbstractExpressionItem getValue() {
		return value;
	}

	public String getValueType() {
		return valueType;
	}

	/**
	 * Protected, so only subclasses create it.
	 */
	protected ValueElementActionEvent(AbstractModel item, AbstractExpressionItem value, String valueType) {
		super(item);
		this.value = value;
		this.valueType = valueType;
	}
}
