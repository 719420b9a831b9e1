/*
 * Base connect job for the note service. After the inherited sign-and-publish step returns
 * results, it records the current project and session user, then compares that user with the
 * response name on the UI thread to connect anew, reconnect or switch user. Connection state lives
 * in the shared UserSession and is persisted to user_info.xml under the plugin root. Changes are
 * announced to the project model through p_connection_state_change. Subclasses run operations
 * through runOperation and react through overridable hooks.
 */
package com.synezo.usernote.shared;

import com.synezo.evc.igu.gef.generalUtilities.ColorPalette;
import com.synezo.evc.igu.main.EVCPlugin;
import com.synezo.evc.model.projects.EVCProjectManagerModel;
import com.synezo.evc.operations.IUsernoteOperation;
import com.synezo.evc.persistence.usernote.UserNotePersistence;
import com.synezo.evc.vp.model.VpProjectModel;
import com.synezo.usernote.UsernoteAction;
import com.synezo.usernote.UsernoteActionInfo;
import com.synezo.usernote.UserSession;
import com.synezo.util.siteorg.sitexmldef.operations.interfaces.Operation;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class AbstractUsernoteConnectJob extends UsernoteAction implements UsernoteActionInfo
{
	public static String actionId = "com.synezo.evc.igu.actions.AbstractUsernoteConnectAction";
	/**
	 * Session user name captured before the UI-thread check; UserChangeCheck compares it with
	 * responseText to pick the path.
	 */
	String currentUserName;
	protected VpProjectModel projectModel;
	private boolean quiet;

	public void run(){
		super.run();
	}

	@Override
	protected int signAndPublish(IProgressMonitor monitor)
	{
		// The base result is kept unless a path chosen on the UI thread overwrites it; syncExec
		// blocks, so that happens before the return.
		status = super.signAndPublish(monitor);
		if	(hasResults)
		{									
			projectModel = (VpProjectModel)EVCProjectManagerModel.getEvcProjectManagerModel().getCurrentProject();

			currentUserName = UserSession.getInstance().getUserName();

			Display.getDefault().syncExec(new UserChangeCheck(this, monitor));
		}
		return status;
	}

	/**
	 * Used when no session user was recorded: stores the response name and key, then connects
	 * under the response name and saves it.
	 */
	private void switchUser(IProgressMonitor monitor) 
	{
		applySettings();
		connectUser(responseText);
		status = 0;
	}

	/**
	 * Used when the response names the current user: it refreshes the name and key and marks the
	 * session connected. It announces the change only if the session was not connected before.
	 */
	private void reconnect(IProgressMonitor monitor) 
	{
		applySettings();

		boolean c1 = UserSession.getInstance().isConnected();
		UserSession.getInstance().setConnected(true);
		status = 0;
		if	(!c1 && status == 0)
			fireConnectionStateChanged();
		else
			if	(status != 0)
				UserSession.getInstance().setConnected(false);
	}

	/**
	 * Used when the response names a different user; the disconnect-then-connect sequence runs in
	 * ConnectRunnable on the UI thread.
	 */
	private void connectNew(IProgressMonitor monitor) 
	{
		Display.getDefault().syncExec(new ConnectRunnable(this));		
	}
	
	protected void applySettings()
	{
		UserSession.getInstance().setUserName(responseText);
		UserSession.getInstance().setSessionKey(responseUrl);
	}

	/**
	 * Listeners are notified only when a project model is set; the session is marked connected and
	 * the file is rewritten regardless.
	 */
	private void connectUser(String newUserName) 
	{
		UserSession.getInstance().setUserName(newUserName);
		UserSession.getInstance().setConnected(true);
		saveUserInfo(newUserName);
		if	(projectModel != null)
			fireConnectionStateChanged();
	}

	protected void markDisconnected()
	{
		UserSession.getInstance().setConnected(false);
		if	(projectModel != null)
			projectModel.firePropertyChange("p_connection_state_change", null, false);
	}
	
	/**
	 * A non-editable operation calls onNotConnected and stops. Failed checks set index -2. Index 0
	 * after checkParameters means success. Otherwise a returned server error is shown;
	 * without one, the index goes to onErrorCode. Any exception sets -2 and reports -1.
	 */
	protected void runOperation(IUsernoteOperation operation, boolean runChecks)
	{
		try
		{
			if	(!operation.isEditable())
			{
				onNotConnected();
				return;
			}
			if	(runChecks)
			{
				if	(!canProceed())
				{
					operation.setIndex(-2);
					return;
				}
			}
			((Operation)operation).checkParameters(new ArrayList<>());
			if	(operation.getIndex() == 0)
				onOperationSuccess();
			else
				if	(operation.getUsernote() != null)
					showErrorInfo(operation.getUsernote());
				else
					onErrorCode(operation.getIndex());
		}
		catch(Exception e)
		{
			operation.setIndex(-2);
			onErrorCode(-1);
		}
	}
	
	protected void runOperationWithChecks(IUsernoteOperation operation)
	{
		runOperation(operation, true);
	}

	/**
	 * Empty default hooks called by runOperation; subclasses override them to report outcomes.
	 */
	protected void onNotConnected()
	{
		
	}
	
	protected void onOperationSuccess() 
	{

	}
	
	protected void onErrorCode(int errorCode) 
	{
	
	}
	
	/**
	 * The default pre-check lets every operation proceed; returning false instead makes
	 * runOperationWithChecks set index -2 and stop.
	 */
	protected boolean canProceed()
	{
		return true;
	}
	
	@Override
	public Image getIcon()
	{
		return null;
	}

	@Override
	public boolean isRequired() 
	{
		return true;
	}

	@Override
	public String getTooltip() 
	{
		return "";
	}

	public void setQuiet(boolean b) 
	{
		this.quiet = b;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) 
	{
	}

	private void fireConnectionStateChanged()
	{
		Display.getDefault().syncExec(new ConnectionStateNotifier(this));
	}

	/**
	 * Any existing user_info.xml is deleted before writing; an IOException is logged, not thrown.
	 */
	private void saveUserInfo(String newUserName) 
	{
		String evcInfoFile;
		try 
		{
			evcInfoFile = EVCPlugin.getRootPath() + File.separator + "user_info.xml";
			File f1 = new File(evcInfoFile);
			if	(f1.exists())
				f1.delete();
			UserNotePersistence.saveUserInfo(evcInfoFile, UserSession.getInstance());
		} 
		catch (IOException e) 
		{
			ColorPalette.LOG.error("Cannot create user_info.xml");
		}
	}

	protected void deleteUserInfo() 
	{
		String evcInfoFile;
		try 
		{
			evcInfoFile = EVCPlugin.getRootPath() + File.separator + "user_info.xml";
			File f1 = new File(evcInfoFile);
			if	(f1.exists())
				f1.delete();
		} 
		catch (IOException e) 
		{
			ColorPalette.LOG.error("Cannot delete user_info.xml");
		}
	}
	
	/**
	 * Static bridges let the package's runnables read the response name, call the private connect
	 * paths, or set status.
	 */
	static String getSessionUser(AbstractUsernoteConnectJob abstractUsernoteConnectJob)
	{
		return abstractUsernoteConnectJob.responseText;
	}
	static void invokeConnectNew(AbstractUsernoteConnectJob owner, IProgressMonitor monitor)
	{
		owner.connectNew(monitor);
	}
	static void invokeReconnect(AbstractUsernoteConnectJob owner, IProgressMonitor monitor)
	{
		owner.reconnect(monitor);
	}
	static void invokeSwitchUser(AbstractUsernoteConnectJob owner, IProgressMonitor monitor)
	{
		owner.switchUser(monitor);
	}
	static void invokeConnectUser(AbstractUsernoteConnectJob owner, String userName)
	{
		owner.connectUser(userName);
	}
	static void setResultCode(AbstractUsernoteConnectJob owner, int status)
	{
		owner.status = status;
	}

}
