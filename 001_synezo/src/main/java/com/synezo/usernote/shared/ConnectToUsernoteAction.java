/*
 * Toolbar action that toggles the note-service connection. run either performs the full inherited
 * connect job or tears the session down, depending on flags set beforehand. propertyChange
 * relabels the action and swaps its plug icon when the project model reports a connection-state
 * change.
 */
package com.synezo.usernote.shared;

import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.vp.model.VpProjectModel;
import com.synezo.usernote.UserSession;
import com.synezo.usernote.model.UsernoteMember;
import com.synezo.usernoteclient.UsernoteClient;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.ui.plugin.AbstractUIPlugin;

public class ConnectToUsernoteAction extends AbstractUsernoteConnectJob 
{
	public static String actionId2 = "com.synezo.evc.igu.actions.ConnectToUsernoteAction";
    ResourceBundle bundle = ResourceBundle.getBundle("locale.MainWindow", SXDLocale.getCurrent());
		private boolean shouldConnect;
		private boolean ignoreConnected;
		private boolean forceRequest;
		private boolean disconnectRequested;
		private boolean autoConnect;
		private boolean running;
	    
		public ConnectToUsernoteAction(VpProjectModel aProject)
	    {
			projectModel = aProject;
	    	setText(bundle.getString("connectUsernote"));
			setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID, "icons" + File.separator +"Actions images" + File.separator + "plug-connect.png"));
	        setId(actionId2);
	        setQuiet(true);
	    }
	
	public void run()
	{
		// The connect path runs when ignoreConnected is set, or when forceRequest is unset and the
		// session is not connected. For example, forceRequest=true with ignoreConnected=false
		// always goes to the disconnect side.
		if	(!ignoreConnected && (forceRequest || UserSession.getInstance().isConnected()))
		{
			shouldConnect = false;
		}
		else
		{
			shouldConnect = true;
			setRunning(true);
		}

		if	(shouldConnect)
		{
			super.run();

			// A sign-in without results or with a nonzero status leaves the session marked
			// disconnected.
			if	(!hasResults || status != 0)
				markDisconnected();
		}
		else
		{
			// Only an explicit disconnect request deletes user_info.xml, clears the session name
			// and model, and resets the client; otherwise the session is just marked disconnected.
			if	(disconnectRequested)
			{
				boolean status = true;

				if	(status)
				{
					System.gc();
					deleteUserInfo();
					UserSession.getInstance().setUserName((String)null);
					UserSession.getInstance().setUserModel((UsernoteMember)null);
					UsernoteClient.getInstance().reset();
					markDisconnected();
				}
			}
			else
				markDisconnected();
		}
		
		setRunning(false);
	}
		
	@Override
	public void propertyChange(PropertyChangeEvent event)
	{
		if(event.getPropertyName().equals("p_connection_state_change"))
		{
			// The new value is a Boolean: true from ConnectionStateNotifier and false from
			// markDisconnected.
			boolean connected = (Boolean)event.getNewValue();
			if	(connected)
			{
				// The connected label appends the session user name in parentheses, followed by a
				// trailing @.
				setText((bundle.getString("disconnectUsernote") + " (" + UserSession.getInstance().getUserName() + ")") + "@");
				setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID, "icons" + File.separator +"Actions images" + File.separator + "plug-disconnect.png"));
			}
			else
			{
				setText(bundle.getString("connectUsernote"));
				setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(EVCPlugin.ID, "icons" + File.separator +"Actions images" + File.separator + "plug-connect.png"));
			}
		}
	}

	public void setIgnoreConnected(boolean b) 
	{
		this.ignoreConnected = b;
	}

	public void setForceRequest(boolean b) 
	{
		this.forceRequest = b;
	}

	public void setDisconnectRequested(boolean b) 
	{
		this.disconnectRequested = b;
	}

	@Override
	protected void onNotConnected()
	{
	}

	public void setProjectModel(VpProjectModel aProjectModel) 
	{
		this.projectModel = aProjectModel;
	}

	public void setAutoConnect(boolean b) 
	{
		this.autoConnect = b;
	}

	private void setRunning(boolean b) 
	{
		this.running = b;
	}
}
