/*
 * Builds and runs a SearchUpdatesAction from the update job that ApplicationWindowAdvisor returns
 * for the listener's advisor, passing that job's pending operations and new version.
 */
package com.synezo.evc.igu.main;

import com.synezo.evc.igu.actions.SearchUpdatesAction;

class ApplyActionRunnable implements Runnable {
	final UpdateJobListener listener;

	ApplyActionRunnable(UpdateJobListener updatejoblistener)
    {
        listener = updatejoblistener;
    }

	/**
	 * The update job is looked up twice, once for each argument, so both values come from whatever
	 * job the advisor holds when run() executes.
	 */
	public void run()
	{
		 (new SearchUpdatesAction(ApplicationWindowAdvisor.getUpdateJob(UpdateJobListener.getAdvisor(listener)).getPendingOperations(), ApplicationWindowAdvisor.getUpdateJob(UpdateJobListener.getAdvisor(listener)).getNewVersion())).run();
		
	}

}
