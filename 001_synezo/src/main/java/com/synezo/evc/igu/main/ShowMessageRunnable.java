/*
 * Shows a warning dialog over the default display's active shell, with its title and text taken
 * from Messages by key; it has to run on the UI thread because it touches SWT widgets.
 */
package com.synezo.evc.igu.main;

import com.synezo.evc.Messages;
import com.synezo.evc.igu.dialogs.OperationMessageDialog;

import org.eclipse.swt.widgets.Display;

class ShowMessageRunnable implements Runnable {

	final UpdateJobListener listener;
	
	ShowMessageRunnable(UpdateJobListener updatejoblistener)
    {
        listener = updatejoblistener;
    }
	
	public void run()
	{
		OperationMessageDialog.showWarning(Display.getDefault().getActiveShell(), Messages.get("ApplicationWorkbenchWindowAdvisor.27"), Messages.get("ApplicationWorkbenchWindowAdvisor.28"));
		
	}

}
