/*
 * Holds the target element and a flag, true to hide. saveAction writes the flag as the value
 * attribute and readAction parses it back.
 */
package com.synezo.evc.model.events;

import com.synezo.siteXmlDef.Igu.model.AbstractModel;

/**
 * Hides (or shows again) an element.
 */
public class HideElementActionEvent extends EventAction {
	private boolean hide;

	public boolean isHide() {
		return hide;
	}

	public HideElementActionEvent(AbstractModel item, boolean hide) {
		super(item);
		this.hide = hide;
	}

	@Override
	public EventActionType getType() {
		return EventActionType.HIDE_ELEMENT;
	}
}
