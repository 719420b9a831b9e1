/*
 * Reacts when the update job ends. A WARNING status whose message is exactly "restart" queues
 * ApplyActionRunnable, an ERROR status queues ShowMessageRunnable, and any other result is
 * ignored. Both runnables receive this listener, which carries the advisor.
 */
package com.synezo.evc.igu.main;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.eclipse.swt.widgets.Display;

/**
 * Listens to the periodic update check: offers the updates it found, or warns when it failed.
 */
class UpdateJobListener extends JobChangeAdapter
{
	final ApplicationWindowAdvisor advisor;

	UpdateJobListener(ApplicationWindowAdvisor advisor)
	{
		this.advisor = advisor;
	}

	static ApplicationWindowAdvisor getAdvisor(UpdateJobListener listener)
	{
		return listener.advisor;
	}

	@Override
	public void done(IJobChangeEvent event)
	{
		IStatus result = event.getResult();
		if (result.getSeverity() == IStatus.WARNING && "restart".equals(result.getMessage()))
		{
			// done can be called on the job's own thread, so the UI work is posted to the display
			// thread with asyncExec.
			Display.getDefault().asyncExec(new ApplyActionRunnable(this));
		}
		else if (result.getSeverity() == IStatus.ERROR)
		{
			Display.getDefault().asyncExec(new ShowMessageRunnable(this));
		}
	}
}
