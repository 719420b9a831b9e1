/*
 * UI-thread runnable that routes the connect job by comparing the recorded session user with the
 * response name: a different name connects anew, the same name reconnects, and no recorded user
 * switches user.
 */
package com.synezo.usernote.shared;

import org.eclipse.core.runtime.IProgressMonitor;

class UserChangeCheck implements Runnable
{
	final AbstractUsernoteConnectJob owner;
	private final IProgressMonitor monitor;

	UserChangeCheck(AbstractUsernoteConnectJob abstractUsernoteConnectAction, IProgressMonitor monitor)
	{
		owner = abstractUsernoteConnectAction;
		this.monitor = monitor; 
	}
	
	public void run()
	{
		// A null response name with a recorded user counts as different, since equals(null) is
		// false.
		if	(owner.currentUserName != null && !owner.currentUserName.equals(AbstractUsernoteConnectJob.getSessionUser(owner)))
		{
			AbstractUsernoteConnectJob.invokeConnectNew(owner, monitor);
		}
		else if (owner.currentUserName != null && owner.currentUserName.equals(AbstractUsernoteConnectJob.getSessionUser(owner)))
		{
			AbstractUsernoteConnectJob.invokeReconnect(owner, monitor);
		}
		else if	(owner.currentUserName == null)
		{
			AbstractUsernoteConnectJob.invokeSwitchUser(owner, monitor);
		}
	}

}
