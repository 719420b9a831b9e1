/*
 * Runnable that fires p_connection_state_change with the new value true on the owner's project
 * model, and does nothing when no model is set.
 */
package com.synezo.usernote.shared;

class ConnectionStateNotifier implements Runnable
{
	final AbstractUsernoteConnectJob owner;

	ConnectionStateNotifier(AbstractUsernoteConnectJob owner)
	{
		this.owner = owner;
	}

	public void run()
	{
		if	(owner.projectModel != null)
		{
			owner.projectModel.firePropertyChange("p_connection_state_change", null, true);
		}
	}
}
