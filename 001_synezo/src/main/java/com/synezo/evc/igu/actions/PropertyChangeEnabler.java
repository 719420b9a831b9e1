/*
 * Sets the forward action's enabled state from RuntimeInfo.canGoForward whenever a "_pageAction"
 * or "_modifyStack" property change arrives; all other events are ignored.
 */
package com.synezo.evc.igu.actions;

import com.synezo.evc.runtimeinfo.RuntimeInfo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class PropertyChangeEnabler implements PropertyChangeListener {
	final ForwardAction action;

	PropertyChangeEnabler(ForwardAction forwardAction) {
		action = forwardAction;
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		if (event.getPropertyName() == "_pageAction" || event.getPropertyName() == "_modifyStack")
			action.setEnabled(RuntimeInfo.canGoForward());
	}
}
