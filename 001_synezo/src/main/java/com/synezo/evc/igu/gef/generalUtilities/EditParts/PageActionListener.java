/*
 * Waits for a _pageAction property change, then clears the handler's page actions, resets the
 * runtime page action, unregisters itself from RuntimeInfo so later changes no longer reach it,
 * and refreshes the handler's actions.
 */
package com.synezo.evc.igu.gef.generalUtilities.EditParts;

import com.synezo.evc.runtimeinfo.RuntimeInfo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class PageActionListener implements PropertyChangeListener {

	final PageActionHandler handler;

	PageActionListener(PageActionHandler handler) {
		this.handler = handler;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if(evt.getPropertyName() == "_pageAction") {
			handler.pageActions.clear();
			RuntimeInfo.getInstance().resetPageAction();
			RuntimeInfo.getInstance().removePropertyChangeListener(this);
			PageActionHandler.updateActions(handler);
		}
	}

}
