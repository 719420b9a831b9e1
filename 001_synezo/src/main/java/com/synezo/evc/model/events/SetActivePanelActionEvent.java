/*
 * Event action that activates a panel of the given element; it only stores the element and reports
 * SET_ACTIVE_PANEL.
 */
package com.synezo.evc.model.events;

import com.synezo.siteXmlDef.Igu.model.AbstractModel;

/**
 * Shows a panel (e.g. a tab), hiding its siblings.
 */
public class SetActivePanelActionEvent extends EventAction {
	public SetActivePanelActionEvent(AbstractModel item) {
		super(item);
	}

	@Override
	public EventActionType getType() {
		return EventActionType.SET_ACTIVE_PANEL;
	}
}
