package com.synezo.evc.igu.actions;

import com.synezo.evc.runtimeinfo.RuntimeInfo;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * A subscriber that updates the state of the action when relevant states change
 * in the RuntimeInfo class.
 * 
  */
class EnableOnStateChangeListener implements PropertyChangeListener {

	/**
	 * It is own by the Back action and updates its enable state
	 */
	final BackAction action;

	/**
	 * Create the listener relating it to its action
	 * 
	 * @param backAction
	 */
	EnableOnStateChangeListener(BackAction backAction) {
		super();
		action = backAction;
	}

	/**
	 * Updates its enabling state only for relevant state changes
	 * 
	 * @param evt
	 *            object denoting the modified state
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// Only changes to "_pageAction" or "_modifyStack" touch the Back action; its enabled state
		// then follows RuntimeInfo.canModify().
		if (evt.getPropertyName() == "_pageAction"
				|| evt.getPropertyName() == "_modifyStack") {
			action.setEnabled(RuntimeInfo.canModify());
		}
	}
}
