/*
 * Menu action that runs the inherited sign-and-publish step and, when that step produced results,
 * loads proxy settings and then opens the shared client's project-list URL in a browser.
 */
package com.synezo.usernote;

import com.synezo.usernoteclient.UsernoteClient;

import java.net.URISyntaxException;
import java.util.ResourceBundle;

import locale.SXDLocale;

import org.eclipse.core.runtime.IProgressMonitor;

import com.synezo.util.widgets.FileBrowser;

public class UsernoteManageProjectsAction extends UsernoteTransfer {

	public static String actionId3 = "com.synezo.evc.igu.actions.UsernoteManageProjects";
	public UsernoteManageProjectsAction()
	{
		setText(ResourceBundle.getBundle("locale.MainWindow", SXDLocale.getCurrent()).getString("usernoteManageProjects"));
		setId(actionId3);
	}
	
	@Override
	protected int signAndPublish(IProgressMonitor monitor) {
		super.signAndPublish(monitor);
		if	(hasResults)
		{  
			UsernoteClient client = UsernoteClient.getInstance();
			// A URISyntaxException from proxy loading is only printed, so the browser still opens
			// and the action returns 0; only the no-results case returns -1.
			try 
			{
				ProxySettingsLoader proxySettingsLoader = new ProxySettingsLoader();
				proxySettingsLoader.loadProxySettings();
			}
			catch (URISyntaxException e) 
			{
				e.printStackTrace();
			}
			FileBrowser.launchBrowser(client.getListProjectsURL());
		}
		else
		{
			return -1;
		}
		return 0;
	}
}
