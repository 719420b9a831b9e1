/*
 * Event action that moves the focus to the given element; it only stores the element and reports
 * SET_FOCUS.
 */
package com.synezo.evc.model.events;

import com.synezo.siteXmlDef.Igu.model.AbstractModel;

/**
 * Gives the focus to an element, scrolling it into view.
 */
public class SetFocusElementActionEvent extends EventAction {
	public SetFocusElementActionEvent(AbstractModel item) {
		super(item);
	}

	@Override
	public EventActionType getType() {
		return EventActionType.SET_FOCUS;
	}
}
