package com.synezo.evc.igu.actions;

import java.beans.PropertyChangeListener;

import org.eclipse.jface.action.Action;

import com.synezo.evc.runtimeinfo.RuntimeInfo;

/**
 * Simple Action with a protected PropertyChangeListener that must be detached
 * 
 * 
 */
public abstract class ListenerAction extends Action {
	/**
	 * Subclasses set this; it is removed from RuntimeInfo by detachListener().
	 */
	protected PropertyChangeListener listener;

	/**
	 * Does nothing if there is no RuntimeInfo instance or no listener. The field is not cleared
	 * afterwards.
	 */
	public void detachListener() {
		if (RuntimeInfo.getInstance() != null
				&& this.listener != null)
			RuntimeInfo.getInstance().removePropertyChangeListener(
					this.listener);
	}

}
