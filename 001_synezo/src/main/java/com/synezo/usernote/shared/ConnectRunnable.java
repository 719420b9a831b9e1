/*
 * UI-thread step for switching to a new user. It stores the response credentials, snapshots the
 * session and runs a forced disconnect; on success it restores the snapshot and connects under
 * that name.
 */
package com.synezo.usernote.shared;

import com.synezo.usernote.UserSession;
import com.synezo.usernote.model.UsernoteMember;

class ConnectRunnable implements Runnable 
{
	final AbstractUsernoteConnectJob owner;

	ConnectRunnable(AbstractUsernoteConnectJob abstractUsernoteConnectAction)
	{
		this.owner = abstractUsernoteConnectAction;
	}
	
	public void run()
	{
		owner.applySettings();
		// The disconnect clears the session's name and model, so they are saved first and put back
		// only when it reports status 0.
		UsernoteMember userModel = UserSession.getInstance().getUserModel();
		String userName = UserSession.getInstance().getUserName();
		String sessionKey = UserSession.getInstance().getSessionKey();
		
		ConnectToUsernoteAction disconnectAction = new ConnectToUsernoteAction(owner.projectModel);
		disconnectAction.setForceRequest(true);
		disconnectAction.setDisconnectRequested(true);
		disconnectAction.setAutoConnect(true);
		disconnectAction.run();
		
		if (disconnectAction.getStatus() == 0)
		{
			UserSession.getInstance().setUserModel(userModel);
			UserSession.getInstance().setUserName(userName);
			UserSession.getInstance().setSessionKey(sessionKey);

			AbstractUsernoteConnectJob.invokeConnectUser(owner, userName);
			AbstractUsernoteConnectJob.setResultCode(owner, 0);
		}
	}
}
