/*
 * Holds the element to act on and a flag, true to enable. The flag is saved as the value attribute
 * and read back with Boolean.parseBoolean.
 */
package com.synezo.evc.model.events;

import com.synezo.siteXmlDef.Igu.model.AbstractModel;

/**
 * Enables or disables an element.
 */
public class EnableElementActionEvent extends EventAction {
	private boolean enable;

	public boolean isEnable() {
		return enable;
	}

	public EnableElementActionEvent(AbstractModel item, boolean enable) {
		super(item);
		this.enable = enable;
	}

	@Override
	public EventActionType getType() {
		return EventActionType.ENABLE_ELEMENT;
	}
}
